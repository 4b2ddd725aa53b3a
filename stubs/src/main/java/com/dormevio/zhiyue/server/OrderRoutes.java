/*
 * Part of the server stand-in (see ZhiyueServer): the shops' products, the orders placed at the
 * shops, the shops' order details and the service providers.
 */
package com.dormevio.zhiyue.server;

import static com.dormevio.zhiyue.server.ZhiyueServer.message;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps shops, products, orders and service providers in in-memory maps filled by the constructor,
 * and answers the routes that register hooks up to ZhiyueServer. Handlers check the signed-in user
 * from UserRoutes through ownShop, visibleOrder or shopOrder before they read or change a record.
 * They change the shared maps in place, so a status set by one call is what later calls see. Order
 * status goes from PLACED to CONFIRMED or CANCELLED, and from REFUND_ASKED to CANCELLED or
 * REFUND_DENIED and then APPEALED. Removing an order only hides it from the asking user's list
 * through the deleted set.
 */
class OrderRoutes {
    static final int PAGE_SIZE = 20;
    static final int PLACED = 1, CONFIRMED = 2, CANCELLED = 3, REFUND_ASKED = 4, REFUND_DENIED = 5, APPEALED = 6;

    final UserRoutes users;
    /** Shop items by id, each with its "owner" user id. */
    final Map<String, Map<String, Object>> shops = new LinkedHashMap<String, Map<String, Object>>();
    final Map<String, Map<String, Object>> products = new LinkedHashMap<String, Map<String, Object>>();
    final Map<String, Map<String, Object>> orders = new LinkedHashMap<String, Map<String, Object>>();
    /** "orderId:userId" of the orders a user deleted from his list. */
    final Set<String> deleted = new HashSet<String>();
    final Map<String, Map<String, Object>> providers = new LinkedHashMap<String, Map<String, Object>>();

    OrderRoutes(UserRoutes users) {
        this.users = users;
        shop("1001", "10001", "张记小馆");
        shop("1002", "10002", "李四水果店");
        // id, item, name, price, regular price, stock, sold, pinned, on sale, editable, type
        product("501", "1001", "招牌牛肉面", "18", "22", 50, 120, true, true, true, 1);
        product("502", "1001", "酸辣粉", "12", "15", 80, 300, false, true, true, 1);
        product("503", "1001", "小笼包团购", "9.9", "16", 200, 45, false, true, false, 2);
        product("504", "1001", "凉皮", "10", "12", 0, 60, false, false, true, 1);
        product("505", "1001", "豆浆", "3", "4", 100, 500, false, true, true, 1);
        product("601", "1002", "苹果", "6", "8", 30, 10, false, true, true, 1);
        // id, shop, customer, customer's name and phone, status, pay type, product, count, group buy
        order("20001", "1001", "10002", "李四", "13900000002", PLACED, 1, "501", 2, false);
        order("20002", "1001", "10002", "李四", "13900000002", REFUND_ASKED, 2, "502", 1, false);
        order("20003", "1001", "10002", "李四", "13900000002", CONFIRMED, 1, "503", 3, true);
        order("20004", "1002", "10001", "张三", "13800000001", REFUND_DENIED, 2, "601", 5, false);
        order("20005", "1002", "10001", "张三", "13800000001", CANCELLED, 1, "601", 1, false);
        order("20006", "1002", "10001", "张三", "13800000001", CONFIRMED, 3, "601", 2, false);
        provider("3001", "10001", "王师傅家电维修", "13800000011", "39.91", "116.41", "08:00", "18:00", "1", 12);
        provider("3002", "10002", "李阿姨家政", "13800000012", "39.95", "116.30", "09:00", "17:30", "3", 0);
        provider("3003", "10002", "快修开锁", "13800000013", "31.23", "121.47", "00:00", "23:59", "1", 5);
    }

    private void shop(String id, String owner, String name) {
        Map<String, Object> shop = new LinkedHashMap<String, Object>();
        shop.put("itemId", id);
        shop.put("owner", owner);
        shop.put("name", name);
        shop.put("desc", "");
        shop.put("hourBegin", "09:00");
        shop.put("hourEnd", "21:00");
        shop.put("allDay", false);
        shop.put("images", new String[0]);
        shops.put(id, shop);
    }

    private void product(String id, String itemId, String name, String price, String regular, int stock, int sold,
            boolean pin, boolean onSale, boolean editable, int type) {
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("id", id);
        p.put("itemId", itemId);
        p.put("name", name);
        p.put("desc", name);
        p.put("images", new String[] {"image/product" + id + ".png"});
        p.put("price", price);
        p.put("regularPrice", regular);
        p.put("stock", stock);
        p.put("sold", sold);
        p.put("created", (long) products.size() + 1);
        p.put("pin", pin);
        p.put("onSale", onSale);
        p.put("editable", editable);
        p.put("type", type);
        if (type == 2) {
            p.put("groupPrice", price);
            p.put("groupMinAmount", 10);
            p.put("groupMaxAmount", 200);
            p.put("groupLimit", 5);
            p.put("groupStartTime", "2026-12-01 10:00");
            p.put("groupCloseTime", "2026-12-31 22:00");
            p.put("groupNotice", "满10份成团");
            p.put("groupStatus", 1);
        }
        p.put("deliveryTime", "30分钟");
        p.put("deliveryArea", "3公里内");
        products.put(id, p);
    }

    private void order(String id, String shopId, String customer, String name, String tel, int status, int payType,
            String productId, int count, boolean group) {
        Map<String, Object> product = products.get(productId);
        Map<String, Object> line = new LinkedHashMap<String, Object>();
        for (String key : new String[] {"id", "name", "images", "price"}) {
            line.put(key, product.get(key));
        }
        line.put("count", count);
        Map<String, Object> pay = new LinkedHashMap<String, Object>();
        pay.put("type", payType);
        pay.put("amount", new BigDecimal((String) product.get("price")).multiply(BigDecimal.valueOf(count))
                .stripTrailingZeros().toPlainString());
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("name", name);
        data.put("tel", tel);
        data.put("address", "幸福路" + id.substring(3) + "号");
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("orderId", id);
        o.put("shopId", shopId);
        o.put("shopName", shops.get(shopId).get("name"));
        o.put("customer", customer);
        o.put("status", status);
        o.put("vip", false);
        o.put("data", data);
        o.put("pay", pay);
        o.put("products", new ArrayList<Object>(Arrays.asList(line)));
        o.put("isGroupStatus", group ? 1 : 0);
        o.put("isAction", group ? 1 : 0);
        o.put("created", (long) orders.size() + 1);
        orders.put(id, o);
    }

    private void provider(String id, String owner, String name, String tel, String lat, String lng, String start,
            String end, String option, int calls) {
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("id", id);
        p.put("owner", owner);
        p.put("name", name);
        p.put("tel", tel);
        p.put("address", name + "服务点");
        p.put("lat", lat);
        p.put("lng", lng);
        p.put("startTime", start);
        p.put("endTime", end);
        p.put("option", option);
        p.put("callCount", calls);
        providers.put(id, p);
    }

    void register(ZhiyueServer server) {
        server.route("product/list", this::productList);
        server.route("product/top", this::productTop);
        server.route("product/offline", this::productOffline);
        server.route("order/list", this::orderList);
        server.route("order/get", p -> visibleOrder(p.get("orderId")));
        server.route("order/cancel", this::cancel);
        server.route("order/confirmShop", this::confirmShop);
        server.route("order/denyRefund", this::denyRefund);
        server.route("order/appeal", this::appeal);
        server.route("order/vip", this::vip);
        server.route("order/remove", this::remove);
        server.route("shop/get", p -> ownShop(p.get("itemId")));
        server.route("shop/edit", this::editShop);
        server.route("provider/get", this::providerGet);
        server.route("provider/around", this::providersAround);
        server.route("provider/call", this::providerCall);
    }

    /** The shop item, which the signed-in user must own. */
    Map<String, Object> ownShop(String itemId) throws ZhiyueServer.ApiError {
        Map<String, Object> user = users.signedIn();
        Map<String, Object> shop = shops.get(itemId);
        if (shop == null) {
            throw new ZhiyueServer.ApiError(404, "没有这个店铺");
        }
        if (!shop.get("owner").equals(user.get("id"))) {
            throw new ZhiyueServer.ApiError(403, "不是你的店铺");
        }
        return shop;
    }

    Object productList(Map<String, String> params) throws ZhiyueServer.ApiError {
        String itemId = params.get("itemId");
        ownShop(itemId);
        boolean onSale = Boolean.parseBoolean(params.get("onSale"));
        boolean offSale = Boolean.parseBoolean(params.get("offSale"));
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : products.values()) {
            boolean selling = (Boolean) p.get("onSale");
            if (p.get("itemId").equals(itemId) && (selling ? onSale : offSale)) {
                list.add(p);
            }
        }
        String sortTag = params.get("sortTag");
        String key = "2".equals(sortTag) ? "sold" : "3".equals(sortTag) ? "stock" : "created";
        String order = params.get("2".equals(sortTag) ? "sellOrder" : "3".equals(sortTag) ? "stockOrder" : "createOrder");
        Comparator<Map<String, Object>> by = Comparator.comparingLong(p -> ((Number) p.get(key)).longValue());
        if (!"1".equals(order)) {
            by = by.reversed();
        }
        if (Boolean.parseBoolean(params.get("pinFirst"))) {
            by = Comparator.<Map<String, Object>, Boolean>comparing(p -> !(Boolean) p.get("pin")).thenComparing(by);
        }
        list.sort(by);
        int offset = ZhiyueServer.intParam(params, "offset", 0);
        return list.subList(Math.min(offset, list.size()), Math.min(offset + PAGE_SIZE, list.size()));
    }

    /** The products named by the comma-separated ids, each of the item at the same place in itemIds. */
    List<Map<String, Object>> ownProducts(Map<String, String> params) throws ZhiyueServer.ApiError {
        String[] ids = params.getOrDefault("ids", "").split(",");
        String[] itemIds = params.getOrDefault("itemIds", "").split(",");
        if (ids.length != itemIds.length || ids[0].isEmpty()) {
            throw new ZhiyueServer.ApiError(400, "请选择商品");
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < ids.length; i++) {
            ownShop(itemIds[i]);
            Map<String, Object> p = products.get(ids[i]);
            if (p == null || !p.get("itemId").equals(itemIds[i])) {
                throw new ZhiyueServer.ApiError(404, "没有这个商品");
            }
            list.add(p);
        }
        return list;
    }

    Object productTop(Map<String, String> params) throws ZhiyueServer.ApiError {
        boolean top = Boolean.parseBoolean(params.get("top"));
        for (Map<String, Object> p : ownProducts(params)) {
            p.put("pin", top);
        }
        return message(0, "");
    }

    /** A product that is not editable can't be taken off sale; then none of the batch changes. */
    Object productOffline(Map<String, String> params) throws ZhiyueServer.ApiError {
        boolean offline = Boolean.parseBoolean(params.get("offline"));
        List<Map<String, Object>> list = ownProducts(params);
        for (Map<String, Object> p : list) {
            if (offline && !(Boolean) p.get("editable")) {
                return message(1, "“" + p.get("name") + "”不能下架");
            }
        }
        for (Map<String, Object> p : list) {
            p.put("onSale", !offline);
        }
        return message(0, "");
    }

    boolean isOwner(Map<String, Object> order, Map<String, Object> user) {
        return shops.get(order.get("shopId")).get("owner").equals(user.get("id"));
    }

    /** Type 1: the orders placed at the user's shops; else the orders the user placed. Newest first. */
    Object orderList(Map<String, String> params) throws ZhiyueServer.ApiError {
        Map<String, Object> user = users.signedIn();
        boolean shop = ZhiyueServer.intParam(params, "type", 0) == 1;
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : orders.values()) {
            boolean mine = shop ? isOwner(o, user) : o.get("customer").equals(user.get("id"));
            if (mine && !deleted.contains(o.get("orderId") + ":" + user.get("id"))) {
                list.add(0, o);
            }
        }
        return list;
    }

    /** The order, which the signed-in user must have placed or received. */
    Map<String, Object> visibleOrder(String orderId) throws ZhiyueServer.ApiError {
        Map<String, Object> user = users.signedIn();
        Map<String, Object> o = orders.get(orderId);
        if (o == null || !isOwner(o, user) && !o.get("customer").equals(user.get("id"))) {
            throw new ZhiyueServer.ApiError(404, "没有这个订单");
        }
        return o;
    }

    /** The order, which the signed-in user's shop must have received. */
    Map<String, Object> shopOrder(String orderId) throws ZhiyueServer.ApiError {
        Map<String, Object> o = visibleOrder(orderId);
        if (!isOwner(o, users.current)) {
            throw new ZhiyueServer.ApiError(403, "只有店主可以处理");
        }
        return o;
    }

    /** Either side cancels a placed order; the shop also cancels one whose refund was asked (refunds it). */
    Object cancel(Map<String, String> params) throws ZhiyueServer.ApiError {
        Map<String, Object> o = visibleOrder(params.get("orderId"));
        int status = (Integer) o.get("status");
        if (status != PLACED && !(status == REFUND_ASKED && isOwner(o, users.current))) {
            return message(1, "订单已不能取消");
        }
        o.put("status", CANCELLED);
        return message(0, "");
    }

    Object confirmShop(Map<String, String> params) throws ZhiyueServer.ApiError {
        Map<String, Object> o = shopOrder(params.get("orderId"));
        Map<String, Object> out = new LinkedHashMap<String, Object>(o);
        if ((Integer) o.get("status") != PLACED) {
            out.putAll(message(1, "订单已处理"));
            return out;
        }
        o.put("status", CONFIRMED);
        out.put("status", CONFIRMED);
        out.putAll(message(0, ""));
        return out;
    }

    Object denyRefund(Map<String, String> params) throws ZhiyueServer.ApiError {
        Map<String, Object> o = shopOrder(params.get("orderId"));
        if ((Integer) o.get("status") != REFUND_ASKED) {
            return message(1, "没有待处理的退款");
        }
        o.put("status", REFUND_DENIED);
        return message(0, "");
    }

    /** The customer appeals against a denied refund. */
    Object appeal(Map<String, String> params) throws ZhiyueServer.ApiError {
        Map<String, Object> o = visibleOrder(params.get("orderId"));
        String text = params.getOrDefault("text", "").trim();
        if (!o.get("customer").equals(users.current.get("id"))) {
            throw new ZhiyueServer.ApiError(403, "只有下单人可以申诉");
        }
        if (text.isEmpty()) {
            throw new ZhiyueServer.ApiError(400, "请填写申诉内容");
        }
        if ((Integer) o.get("status") != REFUND_DENIED) {
            return message(1, "订单不能申诉");
        }
        o.put("status", APPEALED);
        o.put("appeal", text);
        return message(0, "");
    }

    /** The shop makes the order's customer its member: each of his orders there shows it. */
    Object vip(Map<String, String> params) throws ZhiyueServer.ApiError {
        Map<String, Object> o = shopOrder(params.get("orderId"));
        if ((Boolean) o.get("vip")) {
            return message(1, "已是会员");
        }
        for (Map<String, Object> other : orders.values()) {
            if (other.get("shopId").equals(o.get("shopId")) && other.get("customer").equals(o.get("customer"))) {
                other.put("vip", true);
            }
        }
        return message(0, "");
    }

    /** Only a cancelled order can be deleted, and only from the list of the user who asks. */
    Object remove(Map<String, String> params) throws ZhiyueServer.ApiError {
        Map<String, Object> o = visibleOrder(params.get("orderId"));
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        if ((Integer) o.get("status") != CANCELLED) {
            out.put("result", 1);
            out.put("message", "订单未结束,不能删除");
            return out;
        }
        deleted.add(o.get("orderId") + ":" + users.current.get("id"));
        out.put("result", 0);
        return out;
    }

    Object editShop(Map<String, String> params) throws ZhiyueServer.ApiError {
        Map<String, Object> shop = ownShop(params.get("itemId"));
        String begin = params.getOrDefault("hourBegin", "");
        String end = params.getOrDefault("hourEnd", "");
        if (!begin.matches("([01]\\d|2[0-3]):[0-5]\\d") || !end.matches("([01]\\d|2[0-3]):[0-5]\\d")) {
            throw new ZhiyueServer.ApiError(400, "营业时间格式不正确");
        }
        String images = params.getOrDefault("images", "");
        shop.put("desc", params.getOrDefault("desc", ""));
        shop.put("hourBegin", begin);
        shop.put("hourEnd", end);
        shop.put("allDay", Boolean.parseBoolean(params.get("allDay")));
        shop.put("images", images.isEmpty() ? new String[0] : images.split(","));
        return message(0, "");
    }

    /** Code 0 with the provider, which the signed-in user must run; else a code saying why not. */
    Object providerGet(Map<String, String> params) throws ZhiyueServer.ApiError {
        Map<String, Object> user = users.signedIn();
        Map<String, Object> p = providers.get(params.get("id"));
        if (p == null) {
            return message(404, "没有这个服务");
        }
        if (!p.get("owner").equals(user.get("id"))) {
            return message(403, "不是你的服务");
        }
        Map<String, Object> out = message(0, "");
        out.put("data", p);
        return out;
    }

    Object providersAround(Map<String, String> params) {
        final String lbs = params.get("lbs");
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : providers.values()) {
            Map<String, Object> row = new LinkedHashMap<String, Object>(p);
            row.put("distance", lbs == null || lbs.isEmpty() ? -1L
                    : Math.round(ZhiyueServer.distance(lbs, p.get("lng") + "," + p.get("lat"))));
            list.add(row);
        }
        if (lbs != null && !lbs.isEmpty()) {
            list.sort(Comparator.comparingLong(p -> (Long) p.get("distance")));
        }
        return list;
    }

    Object providerCall(Map<String, String> params) throws ZhiyueServer.ApiError {
        Map<String, Object> p = providers.get(params.get("id"));
        if (p == null) {
            throw new ZhiyueServer.ApiError(404, "没有这个服务");
        }
        int count = (Integer) p.get("callCount") + 1;
        p.put("callCount", count);
        return String.valueOf(count);
    }
}
