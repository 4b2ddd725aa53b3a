/*
 * Turns each app action into one ApiClient request. client.call takes the answer's class, an
 * endpoint path, then alternating parameter names and values, and returns the parsed answer;
 * client.enqueue sends the same kind of request and hands the answer to a callback instead.
 * Besides the client, the model keeps three pieces of state: the current user, the app's clip list
 * and a per-user cache of job pages. login and bindPhone replace the user and selectRegion sets
 * its region; loadAppClips and getClips replace the clips; getCorporateJobs builds up the job
 * cache. State is assigned only after a call returns, so a failed call leaves it as it was. Files
 * and recordings are read and base64-encoded here before they are sent, and getFile decodes the
 * other way.
 */
package com.dormevio.zhiyue.android.model;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ApiClient;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.model.meta.selectApp.RecommendApp;
import com.dormevio.zhiyue.android.model.meta.selectApp.SelectAppMeta;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.StringUtils;

import org.apache.http.HttpException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.api.model.meta.ItemTypeMetas;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.api.model.meta.NormalResultCode;
import com.dormevio.zhiyue.android.api.model.meta.VoCorporateProfile;
import com.dormevio.zhiyue.android.api.model.meta.ticket.PostTicket;
import com.dormevio.zhiyue.android.api.model.meta.ticket.TicketBuyResult;
import com.dormevio.zhiyue.android.api.model.meta.ticket.TicketRecommend;
import com.dormevio.zhiyue.android.api.model.meta.ticket.VoTicket;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.article.ArticleList;
import com.dormevio.zhiyue.android.model.meta.article.Forum;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.clip.ClipTagFilterMeta;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderRemoveMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderShopMeta;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandType;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandsListItems;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderRespMeta;
import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.model.meta.user.Contact;
import com.dormevio.zhiyue.android.model.meta.user.Vendors;
import android.app.Activity;
import android.util.Base64;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The app's data, each call answered by the server through {@link ApiClient}. */
public class ZhiyueModel {
    /**
     * One client for the whole model; every server method below goes through it.
     */
    final ApiClient client = new ApiClient();
    /**
     * Starts as User.anonymous(), so getUser never returns null and isUserAnonymous is true until
     * a sign-in replaces it.
     */
    private User user = User.anonymous();

    /** The signed-in user, or the anonymous one. */
    public User getUser() {
        return user;
    }

    /**
     * Reads the current user, so the answer changes after login or bindPhone.
     */
    public String getUserId() {
        return user.getId();
    }

    public boolean isUserAnonymous() {
        return user.isAnonymous();
    }

    /**
     * An anonymous user is never "me", even when its id equals userId; only a signed-in user with
     * the same id matches.
     */
    public boolean isMe(String userId) {
        return !user.isAnonymous() && StringUtils.equals(user.getId(), userId);
    }

    /** Signs in with the phone number; the server's user becomes the app's. */
    public User login(String phone) throws HttpException, ApiException {
        // The user is replaced only when the call returns. If it throws, the previous user,
        // signed-in or anonymous, stays.
        user = client.call(User.class, "user/login", "phone", phone);
        return user;
    }

    /** Binds the phone number to the signed-in user. */
    public User bindPhone(String phone) throws HttpException, ApiException {
        // Replaces the whole user object with the server's answer, not just its phone; a failed
        // call keeps the old user.
        user = client.call(User.class, "user/bindPhone", "phone", phone);
        return user;
    }

    /** The apps of the host app appId, nearest first when lbs ("lng,lat") is given, from offset. */
    public SelectAppMeta getSelectApps(String appId, String lbs, int offset) throws HttpException, ApiException {
        // offset is an integer position into the list, so the next page starts where the last one
        // ended.
        return client.call(SelectAppMeta.class, "app/list", "appId", appId, "lbs", lbs, "offset", offset);
    }

    public RecommendApp getMatchApp(String location, String category, String age, String hostAppId)
            throws HttpException, ApiException {
        // location is sent under the name "lbs", like the lbs arguments elsewhere.
        return client.call(RecommendApp.class, "app/match", "lbs", location, "category", category, "age", age,
                "hostAppId", hostAppId);
    }

    /** Creates a ticket, or with a ticketId saves the ticket's basic information, which goes to review. */
    public NormalResultCode createTicket(
            PostTicket ticket) throws HttpException, ApiException {
        // Only the comma-separated images string is sent, never selectedImageInfos, so each grid
        // image has to be uploaded first, for example with uploadImage, and its address joined in.
        // A fresh PostTicket has ticketId 0, which creates a ticket; prices go as the floats
        // given.
        return client.call(NormalResultCode.class, "ticket/create",
                "ticketId", ticket.getTicketId(), "title", ticket.getTitle(), "slogan", ticket.getSlogan(),
                "introduce", ticket.getIntroduce(), "images", ticket.getImages(), "price", ticket.getPrice(),
                "rawPrice", ticket.getRawPrice(), "shopName", ticket.getShopName(), "address", ticket.getAddress(),
                "lbs", ticket.getLbs(), "telephone", ticket.getTelephone());
    }

    /** Saves the shop and contact information of the ticket, its location (lbs) among them. */
    public NormalResultCode ticketEditInfo(
            PostTicket ticket) throws HttpException, ApiException {
        // Sends only ticketId and the four shop and contact fields, so title, slogan, introduce,
        // images and prices are not part of this request. ticketId has to be the edited ticket's,
        // not 0.
        return client.call(NormalResultCode.class, "ticket/editInfo",
                "ticketId", ticket.getTicketId(), "shopName", ticket.getShopName(), "address", ticket.getAddress(),
                "lbs", ticket.getLbs(), "telephone", ticket.getTelephone());
    }

    /** Uploads the image's bytes (base64); the answer carries the image's address. */
    public ImageInfo uploadImage(String data)
            throws HttpException, ApiException {
        // data must already be base64 text; unlike uploadFile, this method encodes nothing itself.
        return client.call(ImageInfo.class, "image/upload", "data", data);
    }

    /** The ticket list page of type (1 nearby, 2 and 3 recommended) near lbs ("lng,lat"), for tabId (0: the first tab). */
    public TicketRecommend ticketRecommend(int type, String lbs,
            int tabId) throws HttpException, ApiException {
        // tabId 0 gives the first tab's tickets; to switch tabs, pass a returned
        // TicketRecommendTab's tabId here.
        return client.call(TicketRecommend.class, "ticket/recommend",
                "type", type, "lbs", lbs, "tabId", tabId);
    }

    /** The ticket as the user holds it; with sid, as the sell sid holds it. */
    public VoTicket getTicket(long ticketId, String sid)
            throws HttpException, ApiException {
        return client.call(VoTicket.class, "ticket/get",
                "ticketId", ticketId, "sid", sid);
    }

    /** Places the user's order for the ticket. */
    public TicketBuyResult ticketBuy(long ticketId)
            throws HttpException, ApiException {
        // The answer decides what comes next. Result 0 means the order is placed, a price above 0
        // still needs payment of order type type, and sellId names the sell for ticketQuerySell
        // and ticketRefund.
        return client.call(TicketBuyResult.class, "ticket/buy",
                "ticketId", ticketId);
    }

    /** The state of the sell as its result: 0 unpaid, 1 valid, 2 used, 3 refunded. */
    public NormalResultCode ticketQuerySell(String sellId)
            throws HttpException, ApiException {
        return client.call(NormalResultCode.class, "ticket/querySell",
                "sellId", sellId);
    }

    public NormalResultCode ticketRefund(String sellId, long ticketId)
            throws HttpException, ApiException {
        // Sends both the sell and the ticket it belongs to.
        return client.call(NormalResultCode.class, "ticket/refund",
                "sellId", sellId, "ticketId", ticketId);
    }

    /** The merchant confirms (uses up) the sell whose code was scanned. */
    public NormalResultCode ticketConfirm(String sellId)
            throws HttpException, ApiException {
        return client.call(NormalResultCode.class, "ticket/confirm",
                "sellId", sellId);
    }

    /** The merchant opens (1) or closes (0) the ticket for sale. */
    public NormalResultCode openTicket(long ticketId, int status)
            throws HttpException, ApiException {
        // status is sent as given, so the caller is the one who keeps it to 1 or 0.
        return client.call(NormalResultCode.class, "ticket/open",
                "ticketId", ticketId, "status", status);
    }

    /** The share platforms the signed-in user has bound; null when no one is signed in. */
    public Vendors getVendors() {
        // Reads the cached user and makes no server call.
        return user.getVendors();
    }

    /** Shares the article to the platforms of target ("sina,qq,"); the answer may carry a reward. */
    public ActionMessage shareArticle(String articleId, String articleItemId,
            String target, String text, String imageId, int shareType, String areaId) throws HttpException, ApiException {
        // articleItemId is sent as "itemId" and shareType as "type".
        return client.call(ActionMessage.class, "share/article",
                "articleId", articleId, "itemId", articleItemId, "target", target, "text", text, "imageId", imageId,
                "type", shareType, "areaId", areaId);
    }

    public ActionMessage shareCoupon(String couponId, String target,
            String text, String imageId, int shareType) throws HttpException, ApiException {
        // Like shareArticle but for a coupon, with no item or area; shareType again goes as
        // "type".
        return client.call(ActionMessage.class, "share/coupon",
                "couponId", couponId, "target", target, "text", text, "imageId", imageId, "type", shareType);
    }

    public ActionMessage shareApp(String text, String target)
            throws HttpException, ApiException {
        // Sends only text and target; note that text comes first here, unlike the other share
        // calls.
        return client.call(ActionMessage.class, "share/app",
                "text", text, "target", target);
    }

    /** Counts the action (a VipActionTask.ActionType name) towards the user's VIP tasks; code 0: a task is done. */
    public ActionMessage vipAction(String actionType, String targetId,
            String extra) throws HttpException, ApiException {
        return client.call(ActionMessage.class, "vip/action",
                "type", actionType, "targetId", targetId, "extra", extra);
    }

    /** The article of an item id (byArticleId 0) or of an article id (1). */
    public Article getArticle(String id, int byArticleId)
            throws HttpException, ApiException {
        // byArticleId is sent as "type"; for example, getArticle("123", 1) asks for article 123 by
        // its article id.
        return client.call(Article.class, "article/get",
                "id", id, "type", byArticleId);
    }

    /** Deletes the signed-in user's own item. */
    public ActionMessage userRemoveItem(String itemId)
            throws HttpException, ApiException {
        return client.call(ActionMessage.class, "item/remove",
                "itemId", itemId);
    }

    /** Reports what the user did with an article: a call ("call", value the number) or an opened link ("link"). */
    public ActionMessage sendArticleAction(String action, String articleId,
            String value, String clipId, String entry) throws HttpException, ApiException {
        return client.call(ActionMessage.class, "article/action",
                "action", action, "articleId", articleId, "value", value, "clipId", clipId, "entry", entry);
    }

    public Forum getForum(String clipId) throws HttpException, ApiException {
        return client.call(Forum.class, "forum/get", "clipId", clipId);
    }

    /** One page of the forum's articles from offset. */
    public ArticleList getForumArticles(String clipId, int offset)
            throws HttpException, ApiException {
        return client.call(ArticleList.class, "forum/articles",
                "clipId", clipId, "offset", offset);
    }

    /** Follows the forum, or stops following it when the user follows it already. */
    public ActionMessage followForum(String clipId)
            throws HttpException, ApiException {
        // One endpoint toggles the follow, so two calls in a row return to the starting state.
        return client.call(ActionMessage.class, "forum/follow",
                "clipId", clipId);
    }

    /**
     * Starts as an empty ClipMetaList, so getAppClips never returns null. Each successful load
     * replaces it, not merges into it.
     */
    private ClipMetaList appClips =
            new ClipMetaList();

    /** The app's clips as last loaded; none before the first load. */
    public ClipMetaList getAppClips() {
        return appClips;
    }

    /** Loads the clips of the app appId from the server; they become the app's. */
    public ClipMetaList loadAppClips(String appId)
            throws HttpException, ApiException {
        // Assigned only when the call returns; a failure keeps the last list.
        appClips = client.call(ClipMetaList.class, "clip/list",
                "appId", appId);
        return appClips;
    }

    /** Counts a click on the clip of the "more" sheet at position pos. */
    public ActionMessage sendClipClick(String pos, String clipId)
            throws HttpException, ApiException {
        // pos is sent as text, not as a number.
        return client.call(ActionMessage.class, "clip/click",
                "pos", pos, "clipId", clipId);
    }

    /** Tells the server where the user is ("lng,lat") and what asked (source). */
    public ActionMessage uploadLocation(String lbs, String source)
            throws HttpException, ApiException {
        return client.call(ActionMessage.class, "location/upload",
                "lbs", lbs, "source", source);
    }

    /** Asks for the thanks the user hasn't seen; the callback gets the answer on the main thread. */
    public void getNewThanks(com.okhttplib.a.e callback) {
        // Sends only the path, with no parameters, and returns at once.
        client.enqueue("mutual/newThanks", callback);
    }

    /** The signed-in user's messages, newest first. */
    public List<Message> getMessages()
            throws HttpException, ApiException {
        // Arrays.asList wraps the array in a fixed-size list: set works, while add and remove
        // throw UnsupportedOperationException.
        return Arrays.asList(client.call(Message[].class,
                "message/list"));
    }

    /** Marks the message handled. */
    public ActionMessage handleMessage(String messageId)
            throws HttpException, ApiException {
        // messageId is sent under the name "id".
        return client.call(ActionMessage.class, "message/handle",
                "id", messageId);
    }

    /* The shop's products, orders and the service providers. */

    /**
     * One page of the products of the shop item: those on sale and/or off sale, pinned ones first
     * when pinFirst, sorted by sortTag ("1" created, "2" sold, "3" stock) in that column's order
     * ("1" ascending, "0" descending).
     */
    public OrderProductMeta[] getShopProducts(String itemId, boolean onSale, boolean offSale, boolean pinFirst,
            String sortTag, String createOrder, String sellOrder, String stockOrder, int offset)
            throws HttpException, ApiException {
        // Example: sortTag "2" with sellOrder "0" lists the most-sold products first. All flags
        // and order strings are sent as given on every call.
        return client.call(OrderProductMeta[].class, "product/list", "itemId", itemId, "onSale", onSale,
                "offSale", offSale, "pinFirst", pinFirst, "sortTag", sortTag, "createOrder", createOrder,
                "sellOrder", sellOrder, "stockOrder", stockOrder, "offset", offset);
    }

    /** Pins (top) or unpins the products; ids and itemIds are comma-separated, in the same order. */
    public ActionMessage setProductsTop(String ids, String itemIds, boolean top) throws HttpException, ApiException {
        // Example: ids "p1,p2" with itemIds "i1,i2" pairs p1 with i1 and p2 with i2; top false
        // unpins them.
        return client.call(ActionMessage.class, "product/top", "ids", ids, "itemIds", itemIds, "top", top);
    }

    /** Takes the products off sale (offline) or puts them on sale. */
    public ActionMessage setProductsOffline(String ids, String itemIds, boolean offline)
            throws HttpException, ApiException {
        // offline true takes the products off sale; false puts them back on.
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
        // Answers with the order as it stands after confirming, not with an ActionMessage like
        // cancelOrder.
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
        // hourBegin and hourEnd go as the caller formatted them, and allDay is sent alongside
        // them.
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
        // The new count comes back as text; callers parse it if they need a number.
        return client.call(String.class, "provider/call", "id", providerId);
    }

    /** The user counts as a guest while no one is signed in. */
    public boolean isGuest() {
        // Same answer as isUserAnonymous. It is true from construction until login or bindPhone
        // puts in a user that isn't anonymous.
        return isUserAnonymous();
    }

    /** A page of the app's regions from offset, nearest first when lbs ("lng,lat") is given; keyword filters names. */
    public PortalRegions getRegions(String appId, String lbs,
            String keyword, int offset) throws HttpException, ApiException {
        // keyword and lbs are sent as given, and offset pages through the list like getSelectApps.
        return client.call(PortalRegions.class, "region/list",
                "appId", appId, "lbs", lbs, "keyword", keyword, "offset", offset);
    }

    /** Makes the region the user's; the server answers with the region, which the user carries from now on. */
    public PortalRegion selectRegion(String regionId)
            throws HttpException, ApiException {
        // The answer is set on the current user before it is read back, so the return value is
        // what the user now carries; a failed call leaves the region unchanged.
        user.setRegion(client.call(PortalRegion.class, "region/select",
                "regionId", regionId));
        return user.getRegion();
    }

    /** The channels of the app scope, which become the app's. */
    public ClipMetaList getClips(String scope, String filter)
            throws HttpException, ApiException {
        // scope is passed as the app id, so this call also replaces what getAppClips returns.
        return loadAppClips(scope);
    }

    /**
     * A page of the second-hand goods of channel clipId: by category, area (region), trade type (0 all),
     * new only, extra option and price range (-1 = open end), ordered by sortOrder, size from offset.
     */
    public SecondHandsListItems getSecondHands(String clipId,
            String typeId, String areaId, int tradeType, String sortOrder, boolean isNew, boolean extraOption,
            int rangeMin, int rangeMax, int size, int offset) throws HttpException, ApiException {
        // Sends the same request as searchSecondHands, with keyword null.
        return searchSecondHands(null, clipId, typeId, areaId, tradeType, sortOrder, isNew, extraOption, rangeMin,
                rangeMax, size, offset);
    }

    /** Like getSecondHands, with the titles holding keyword. */
    public SecondHandsListItems searchSecondHands(String keyword,
            String clipId, String typeId, String areaId, int tradeType, String sortOrder, boolean isNew,
            boolean extraOption, int rangeMin, int rangeMax, int size, int offset) throws HttpException, ApiException {
        // Example: rangeMin 100 and rangeMax -1 ask for 100 and up, and size 20 with offset 40
        // asks for the third page of 20.
        return client.call(SecondHandsListItems.class,
                "goods/list", "keyword", keyword, "clipId", clipId, "typeId", typeId, "areaId", areaId,
                "tradeType", tradeType, "sortOrder", sortOrder, "isNew", isNew, "extraOption", extraOption,
                "rangeMin", rangeMin, "rangeMax", rangeMax, "size", size, "offset", offset);
    }

    /** The categories of the goods of channel clipId, each with its sub-categories. */
    public SecondHandType[] getSecondHandTypes(String clipId)
            throws HttpException, ApiException {
        return client.call(SecondHandType[].class,
                "goods/types", "clipId", clipId);
    }

    /** The service providers of category catId. */
    public SpItem[] getSpItems(String catId)
            throws HttpException, ApiException {
        return client.call(SpItem[].class, "sp/list", "catId", catId);
    }

    /** Records a call to the provider at tel; the server answers with the provider and its new call count. */
    public SpItem reportCall(String tel, String itemId, String catId)
            throws HttpException, ApiException {
        return client.call(SpItem.class, "sp/call", "tel", tel,
                "itemId", itemId, "catId", catId);
    }

    /** The tag tree of the clip, handed to the callback: a list of its root (empty without tags). */
    public void getClipTags(Activity activity, String clipId,
            com.okhttplib.a.e<ClipTagFilterMeta> callback) {
        // Only clipId is sent; the call returns at once and the tree reaches the callback.
        client.enqueue("tag/tree", callback, "clipId", clipId);
    }

    /** The signed-in user's replies, newest first, each with the article it replies to. */
    public List<MixFeedItemBvo> getMyReplies()
            throws HttpException, ApiException {
        // Another fixed-size list over the answer's array: add and remove throw.
        return Arrays.asList(client.call(MixFeedItemBvo[].class,
                "comment/mine"));
    }

    /** Saves how the signed-in user is reached about contributions. */
    public Contact saveContact(
            Contact contact) throws HttpException, ApiException {
        // Only the name and phone of contact are sent; the return value is a new object built from
        // the answer, not the argument.
        return client.call(Contact.class, "contact/save",
                "name", contact.getName(), "phone", contact.getPhone());
    }

    /** Uploads a local file (an image or a recording); the server's id of it. */
    public String uploadFile(File file) throws HttpException, ApiException {
        // The whole file is read into memory and encoded before sending, and the server's id comes
        // back as the answer's extra. A read failure arrives as HttpException from base64.
        return client.call(ActionMessage.class, "file/upload",
                "data", base64(file)).getExtra();
    }

    /**
     * Shared by uploadFile and uploadAudio.
     */
    static String base64(File file) throws HttpException {
        try {
            // NO_WRAP keeps the encoded text on one line, with no line breaks inserted.
            return Base64.encodeToString(Files.readAllBytes(file.toPath()),
                    Base64.NO_WRAP);
        } catch (IOException e) {
            // Wrapping IOException as HttpException lets callers handle an unreadable file with
            // the same throws clause as a network failure.
            throw new HttpException(e.getMessage(), e);
        }
    }

    /** Posts the contribution with the ids of its uploaded images; extra is the new article's id. */
    public ActionMessage submitTougao(
            TougaoDraft draft, List<String> imageIds)
            throws HttpException, ApiException {
        // String.join turns ["a", "b"] into "a,b" and an empty list into "". A null list throws
        // NullPointerException before any request, so ids come from uploadFile first.
        return client.call(ActionMessage.class, "tougao/submit",
                "title", draft.getTitle(), "description", draft.getDescription(), "address", draft.getAddress(),
                "latLng", draft.getLatLng(), "images", String.join(",", imageIds));
    }

    /** Posts a voice comment on the article (a reply when commentId is given); the comment made. */
    public ArticleComment uploadAudio(File audioFile,
            int commentType, long duration, String articleId, String commentId, String postText, String areaId,
            String entry) throws HttpException, ApiException {
        // The recording is read and encoded like uploadFile, but it is sent inside the comment
        // request itself rather than as a separate upload.
        return client.call(ArticleComment.class, "comment/audio",
                "data", base64(audioFile), "commentType", commentType, "duration", duration, "articleId", articleId,
                "commentId", commentId, "text", postText, "areaId", areaId, "entry", entry);
    }

    /** Posts a text comment with the uploaded images' ids (a reply when commentId is given). */
    public ActionMessage commentArticle(String articleId,
            String articleItemId, String commentId, String postText, boolean anonymous, List<String> images,
            int commentType, String areaId, String entry, String atUserIds) throws HttpException, ApiException {
        // images are joined like submitTougao's ids, so they must be ids from uploadFile, and a
        // null list throws before the request.
        return client.call(ActionMessage.class, "comment/post",
                "articleId", articleId, "articleItemId", articleItemId, "commentId", commentId, "text", postText,
                "anonymous", anonymous, "images", String.join(",", images), "commentType", commentType,
                "areaId", areaId, "entry", entry, "atUserIds", atUserIds);
    }

    /** Asks to grab (take on) what the article offers. */
    public ActionMessage commentGrab(String articleId)
            throws HttpException, ApiException {
        return client.call(ActionMessage.class, "comment/grab",
                "articleId", articleId);
    }

    /** The bytes of an uploaded file. */
    public byte[] getFile(String id) throws HttpException, ApiException {
        // Reverses uploadFile's encoding by decoding the answer's extra with Base64.DEFAULT; text
        // that isn't valid base64 makes Base64.decode throw IllegalArgumentException.
        // ImageLoader.display calls this off the main thread and catches any exception.
        return Base64.decode(client.call(ActionMessage.class,
                "file/get", "id", id).getExtra(), Base64.DEFAULT);
    }

    /** Whether the signed-in user may still rate the user (result 0), handed to the callback. */
    public void datingAboutUser(Activity activity, String userId, com.okhttplib.a.e callback) {
        client.enqueue("dating/about", callback, "userId", userId);
    }

    /** Rates the user: "1" like, "2" dislike, "3" super like; a match answers the chat in data. */
    public void setIsLike(Activity activity, String type, String userId, com.okhttplib.a.e callback) {
        client.enqueue("dating/like", callback, "type", type, "userId", userId);
    }

    /** An action on one of the signed-in user's addresses: "default:id", "check:id" or "uncheck:id". */
    public ActionMessage addressAction(String key)
            throws HttpException, ApiException {
        return client.call(ActionMessage.class, "address/action", "key", key);
    }

    /** Jobs pages already loaded, by the corporate owner's id. */
    private final Map<String, ItemTypeMetas> corporateJobs =
            new HashMap<String, ItemTypeMetas>();

    /** The corporate page of the user userId; lbs ("lng,lat" or "") is where the viewer is. */
    public VoCorporateProfile getCorporateProfile(String userId, String lbs)
            throws HttpException, ApiException {
        return client.call(VoCorporateProfile.class, "corporate/profile",
                "userId", userId, "lbs", lbs);
    }

    /** A page of the posts of userId from the cursor next (0: the first); jobsOnly keeps the job posts. */
    public ItemTypeMetas getCorporateArticles(String userId, boolean jobsOnly,
            long next) throws HttpException, ApiException {
        // jobsOnly is sent as "jobs"; next 0 asks for the first page, and each answer's next
        // cursor asks for the one after.
        return client.call(ItemTypeMetas.class, "corporate/articles",
                "userId", userId, "jobs", jobsOnly, "next", next);
    }

    /** The job posts of userId loaded so far and the next page's cursor; refresh starts again at the first page. */
    public ItemTypeMetas getCorporateJobs(String userId, boolean refresh)
            throws HttpException, ApiException {
        // refresh ignores the cached entry, so loading restarts at cursor 0 and the earlier pages
        // are dropped.
        ItemTypeMetas loaded = refresh ? null : corporateJobs.get(userId);
        // With nothing cached the cursor is 0; otherwise it continues from the cursor that the
        // last page returned.
        ItemTypeMetas page =
                getCorporateArticles(userId, true, loaded == null ? 0 : loaded.getLongNext());
        // A new list collects the cached items and then the new page's, so the cached list itself
        // is never changed in place.
        List<MixFeedItemBvo> items =
                new ArrayList<MixFeedItemBvo>();
        if (loaded != null) {
            items.addAll(loaded.getItems());
        }
        // A page with no items adds nothing, but its cursor still replaces the old one.
        if (page.getItems() != null) {
            items.addAll(page.getItems());
        }
        // Example: the first call gives 20 items and cursor 20. The next call without refresh
        // fetches from 20 and returns 40 items, and a call with refresh returns only the first
        // page's 20 again.
        loaded = new ItemTypeMetas(items, page.getLongNext());
        // Stored only after the fetch succeeds; a failed fetch throws earlier and the cache keeps
        // the pages it had.
        corporateJobs.put(userId, loaded);
        return loaded;
    }

    /** Stores the corporate page id's description, address, lbs ("lng,lat") and telephone. */
    public ActionMessage updateCorporate(String id, String desc, String address,
            String lbs, String telephone) throws HttpException, ApiException {
        return client.call(ActionMessage.class, "corporate/update",
                "id", id, "desc", desc, "address", address, "lbs", lbs, "telephone", telephone);
    }

    public ActionMessage follow(String userId, boolean follow)
            throws HttpException, ApiException {
        // The boolean picks between two endpoints that take the same userId parameter.
        return client.call(ActionMessage.class,
                follow ? "user/follow" : "user/unfollow", "userId", userId);
    }

    public ActionMessage blacklist(String userId, boolean add)
            throws HttpException, ApiException {
        // Same pattern as follow: add picks the add endpoint, false the remove one.
        return client.call(ActionMessage.class,
                add ? "user/blacklist/add" : "user/blacklist/remove", "userId", userId);
    }

    /** 1: the app shows tickets (coupons) on corporate pages. */
    public int getTicketSwitch() {
        // Read from an integer resource built into the app, not from the server, so this makes no
        // client call and cannot throw the API's exceptions.
        return ZhiyueApplication.getInstance().getResources()
                .getInteger(R.integer.ticket_switch);
    }
}
