package com.dormevio.zhiyue.android.model;

import com.dormevio.zhiyue.android.api.ApiClient;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderRemoveMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderShopMeta;
import com.dormevio.zhiyue.android.model.meta.selectApp.RecommendApp;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderRespMeta;
import com.dormevio.zhiyue.android.model.meta.selectApp.SelectAppMeta;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.StringUtils;

import org.apache.http.HttpException;

/** The app's data, each call answered by the server through {@link ApiClient}. */
public class ZhiyueModel {
    final ApiClient client = new ApiClient();
    private User user = User.anonymous();

    /** The signed-in user, or the anonymous one. */
    public User getUser() {
        return user;
    }

    public String getUserId() {
        return user.getId();
    }

    public boolean isUserAnonymous() {
        return user.isAnonymous();
    }

    public boolean isMe(String userId) {
        return !user.isAnonymous() && StringUtils.equals(user.getId(), userId);
    }

    /** Signs in with the phone number; the server's user becomes the app's. */
    public User login(String phone) throws HttpException, ApiException {
        user = client.call(User.class, "user/login", "phone", phone);
        return user;
    }

    /** Binds the phone number to the signed-in user. */
    public User bindPhone(String phone) throws HttpException, ApiException {
        user = client.call(User.class, "user/bindPhone", "phone", phone);
        return user;
    }

    /** The apps of the host app appId, nearest first when lbs ("lng,lat") is given, from offset. */
    public SelectAppMeta getSelectApps(String appId, String lbs, int offset) throws HttpException, ApiException {
        return client.call(SelectAppMeta.class, "app/list", "appId", appId, "lbs", lbs, "offset", offset);
    }

    public RecommendApp getMatchApp(String location, String category, String age, String hostAppId)
            throws HttpException, ApiException {
        return client.call(RecommendApp.class, "app/match", "lbs", location, "category", category, "age", age,
                "hostAppId", hostAppId);
    }

    /* The shop's products, orders and the service providers (order area). */

    /**
     * One page of the products of the shop item: those on sale and/or off sale, pinned ones first
     * when pinFirst, sorted by sortTag ("1" created, "2" sold, "3" stock) in that column's order
     * ("1" ascending, "0" descending).
     */
    public OrderProductMeta[] getShopProducts(String itemId, boolean onSale, boolean offSale, boolean pinFirst,
            String sortTag, String createOrder, String sellOrder, String stockOrder, int offset)
            throws HttpException, ApiException {
        return client.call(OrderProductMeta[].class, "product/list", "itemId", itemId, "onSale", onSale,
                "offSale", offSale, "pinFirst", pinFirst, "sortTag", sortTag, "createOrder", createOrder,
                "sellOrder", sellOrder, "stockOrder", stockOrder, "offset", offset);
    }

    /** Pins (top) or unpins the products; ids and itemIds are comma-separated, in the same order. */
    public ActionMessage setProductsTop(String ids, String itemIds, boolean top) throws HttpException, ApiException {
        return client.call(ActionMessage.class, "product/top", "ids", ids, "itemIds", itemIds, "top", top);
    }

    /** Takes the products off sale (offline) or puts them on sale. */
    public ActionMessage setProductsOffline(String ids, String itemIds, boolean offline)
            throws HttpException, ApiException {
        return client.call(ActionMessage.class, "product/offline", "ids", ids, "itemIds", itemIds, "offline", offline);
    }

    /** The orders placed at the user's shops (type 1) or by the user (type 0), newest first. */
    public OrderOrderMeta[] getPlacedOrders(int type) throws HttpException, ApiException {
        return client.call(OrderOrderMeta[].class, "order/list", "type", type);
    }

    public OrderOrderMeta getOrder(String orderId) throws HttpException, ApiException {
        return client.call(OrderOrderMeta.class, "order/get", "orderId", orderId);
    }

    public ActionMessage cancelOrder(String orderId, String reason, String remark) throws HttpException, ApiException {
        return client.call(ActionMessage.class, "order/cancel", "orderId", orderId, "reason", reason, "remark", remark);
    }

    public OrderOrderMeta confirmShopOrder(String orderId) throws HttpException, ApiException {
        return client.call(OrderOrderMeta.class, "order/confirmShop", "orderId", orderId);
    }

    public ActionMessage denyRefund(String orderId) throws HttpException, ApiException {
        return client.call(ActionMessage.class, "order/denyRefund", "orderId", orderId);
    }

    public ActionMessage appealOrder(String orderId, String text) throws HttpException, ApiException {
        return client.call(ActionMessage.class, "order/appeal", "orderId", orderId, "text", text);
    }

    public ActionMessage setOrderVip(String orderId) throws HttpException, ApiException {
        return client.call(ActionMessage.class, "order/vip", "orderId", orderId);
    }

    /** Deletes the order from the user's list; type "1" is the only kind of delete the app asks for. */
    public OrderRemoveMeta removeOrder(String orderId, String type) throws HttpException, ApiException {
        return client.call(OrderRemoveMeta.class, "order/remove", "orderId", orderId, "type", type);
    }

    public OrderShopMeta getOrderShop(String itemId) throws HttpException, ApiException {
        return client.call(OrderShopMeta.class, "shop/get", "itemId", itemId);
    }

    /** Saves the shop's order details; images are comma-separated. */
    public ActionMessage editOrderShop(String itemId, String desc, String hourBegin, String hourEnd, boolean allDay,
            String images) throws HttpException, ApiException {
        return client.call(ActionMessage.class, "shop/edit", "itemId", itemId, "desc", desc, "hourBegin", hourBegin,
                "hourEnd", hourEnd, "allDay", allDay, "images", images);
    }

    public ProviderRespMeta getProvider(String providerId) throws HttpException, ApiException {
        return client.call(ProviderRespMeta.class, "provider/get", "id", providerId);
    }

    /** The providers, nearest first when lbs ("lng,lat") is given. */
    public ProviderMeta[] getProvidersAround(String lbs) throws HttpException, ApiException {
        return client.call(ProviderMeta[].class, "provider/around", "lbs", lbs);
    }

    /** Counts one call to the provider; answers the new count. */
    public String countProviderCall(String providerId) throws HttpException, ApiException {
        return client.call(String.class, "provider/call", "id", providerId);
    }
}
