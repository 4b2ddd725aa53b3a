/* Part of the server stand-in (see ZhiyueServer): tickets (coupons), the list page and the sells of tickets. */
package com.dormevio.zhiyue.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class TicketRoutes {
    /** Sell states: paid or claimed gives a valid code, which the merchant uses up or the buyer refunds. */
    static final int UNPAID = 0, VALID = 1, USED = 2, REFUNDED = 3;
    /** The order type the payment of a ticket takes. */
    static final int PAY_TYPE_TICKET = 1;

    private final UserRoutes users;
    /** Where the server answers; the banner images are named under it. */
    private final String base;
    final Map<Long, Map<String, Object>> tickets = new LinkedHashMap<Long, Map<String, Object>>();
    final List<Map<String, Object>> tabs = new ArrayList<Map<String, Object>>();
    final List<Map<String, Object>> banners = new ArrayList<Map<String, Object>>();
    final Map<String, Map<String, Object>> sells = new LinkedHashMap<String, Map<String, Object>>();
    private long nextSell = 880001;

    TicketRoutes(UserRoutes users, int port) {
        this.users = users;
        this.base = "http://127.0.0.1:" + port + "/";
        tab(1, "美食");
        tab(2, "休闲娱乐");
        tab(3, "丽人");
        // Tickets of merchant 10001: tab, title, price, raw price, shop, address, lbs, tags, audit, status.
        ticket(1, 1, "双人涮肉套餐券", 0, 0, "老街涮肉", "北京市东城区前门大街1号", "116.397,39.899", "新店,热卖", 1, 1);
        ticket(2, 1, "烤鸭代金券", 50, 100, "四季烤鸭", "北京市西城区西单北大街88号", "116.374,39.913", "代金券", 1, 1);
        ticket(3, 2, "电影兑换券", 29.9f, 45, "星光影城", "上海市黄浦区南京东路100号", "121.47,31.23", "", 1, 1);
        ticket(4, 3, "美甲体验券", 0, 0, "指尖美甲", "北京市朝阳区三里屯路19号", "116.455,39.937", "", 0, 1);
        ticket(5, 1, "火锅午市券", 0, 0, "老街涮肉", "北京市东城区前门大街1号", "116.397,39.899", "", 1, 0);
        banner(2, "ticket");
        banner(3, "ticket");
    }

    private void tab(int id, String name) {
        Map<String, Object> tab = new LinkedHashMap<String, Object>();
        tab.put("tabId", id);
        tab.put("name", name);
        tabs.add(tab);
    }

    private void ticket(long id, int tabId, String title, float price, float rawPrice, String shop, String address,
            String lbs, String tags, int audit, int status) {
        Map<String, Object> t = new LinkedHashMap<String, Object>();
        t.put("ticketId", id);
        t.put("userId", "10001");
        t.put("tabId", tabId);
        t.put("title", title);
        t.put("slogan", shop + "专享");
        t.put("market", price > 0 ? "限时特价" : "");
        t.put("images", "");
        t.put("shopName", shop);
        t.put("shopAudit", id % 2);
        t.put("address", address);
        t.put("lbs", lbs);
        t.put("tags", tags);
        t.put("telephone", "010-6511000" + id);
        t.put("introduce", "<p>每人限用一张，不与其他优惠同享。</p>");
        t.put("rawIntroduce", "每人限用一张，不与其他优惠同享。");
        t.put("textType", 0);
        t.put("price", price);
        t.put("rawPrice", rawPrice);
        t.put("audit", audit);
        t.put("status", status);
        tickets.put(id, t);
    }

    private void banner(long ticketId, String type) {
        Map<String, Object> b = new LinkedHashMap<String, Object>();
        b.put("id", ticketId);
        b.put("type", type);
        b.put("image", base + "image/banner_" + ticketId + ".jpg");
        banners.add(b);
    }

    void register(ZhiyueServer server) {
        server.route("ticket/recommend", this::recommend);
        server.route("ticket/get", this::get);
        server.route("ticket/buy", this::buy);
        server.route("ticket/querySell", this::querySell);
        server.route("ticket/refund", this::refund);
        server.route("ticket/confirm", this::confirm);
        server.route("ticket/open", this::open);
    }

    private static Map<String, Object> result(int result, String message) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("result", result);
        out.put("message", message);
        return out;
    }

    private Map<String, Object> ticketOf(Map<String, String> params) throws ZhiyueServer.ApiError {
        Map<String, Object> ticket = tickets.get(Long.parseLong(params.get("ticketId")));
        if (ticket == null) {
            throw new ZhiyueServer.ApiError(404, "圈友劵不存在");
        }
        return ticket;
    }

    static boolean listed(Map<String, Object> ticket) {
        return ticket.get("audit").equals(1) && ticket.get("status").equals(1);
    }

    private int soldCount(Object ticketId) {
        int count = 0;
        for (Map<String, Object> sell : sells.values()) {
            if (sell.get("ticketId").equals(ticketId) && ((Integer) sell.get("status") == VALID
                    || (Integer) sell.get("status") == USED)) {
                count++;
            }
        }
        return count;
    }

    /** The ticket as sell shows it (the user's last sell of it when sell is null and the user is known). */
    Map<String, Object> view(Map<String, Object> ticket, Map<String, Object> sell) {
        Map<String, Object> out = new LinkedHashMap<String, Object>(ticket);
        out.remove("tabId");
        out.put("sellOutCnt", soldCount(ticket.get("ticketId")));
        if (sell == null && users.current != null) {
            for (Map<String, Object> s : sells.values()) {
                if (s.get("ticketId").equals(ticket.get("ticketId")) && s.get("userId").equals(users.current.get("id"))) {
                    sell = s;
                }
            }
        }
        int status = sell == null ? UNPAID : (Integer) sell.get("status");
        out.put("buyStatus", status);
        out.put("sellId", sell == null || status == UNPAID ? "" : sell.get("sellId"));
        return out;
    }

    /** Banners, tabs and the listed tickets of the tab (0: the first); type 1 puts the nearest first, 2 and 3 the most sold. */
    Object recommend(Map<String, String> params) {
        int type = ZhiyueServer.intParam(params, "type", 1);
        int tabId = ZhiyueServer.intParam(params, "tabId", 0);
        final String lbs = params.get("lbs");
        Object tab = tabId == 0 ? tabs.get(0).get("tabId") : tabId;
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> ticket : tickets.values()) {
            if (listed(ticket) && tab.equals(ticket.get("tabId"))) {
                list.add(view(ticket, null));
            }
        }
        if (type == 1 && lbs != null && !lbs.isEmpty()) {
            list.sort(Comparator.comparingDouble(t -> ZhiyueServer.distance(lbs, (String) t.get("lbs"))));
        } else if (type == 2 || type == 3) {
            list.sort(Comparator.comparingInt(t -> -(Integer) t.get("sellOutCnt")));
        }
        Map<String, Object> page = new LinkedHashMap<String, Object>();
        page.put("banners", banners);
        page.put("tabs", tabs);
        page.put("tickets", list);
        return page;
    }

    /** The ticket with its banners, as the user holds it, or as the sell sid holds it. */
    Object get(Map<String, String> params) throws ZhiyueServer.ApiError {
        Map<String, Object> ticket = ticketOf(params);
        Map<String, Object> sell = null;
        String sid = params.get("sid");
        if (sid != null && !sid.isEmpty()) {
            sell = sells.get(sid);
            if (sell == null || !sell.get("ticketId").equals(ticket.get("ticketId"))) {
                throw new ZhiyueServer.ApiError(404, "验劵码无效");
            }
        }
        Map<String, Object> out = view(ticket, sell);
        out.put("banners", banners);
        return out;
    }

    /** Places the user's order: a free ticket gives a valid code at once, a priced one waits for payment. */
    Object buy(Map<String, String> params) throws ZhiyueServer.ApiError {
        Map<String, Object> user = users.signedIn();
        Map<String, Object> ticket = ticketOf(params);
        if (!listed(ticket)) {
            return result(1, "该券已下架");
        }
        if (view(ticket, null).get("buyStatus").equals(VALID)) {
            return result(1, "您已有这张券的验劵码");
        }
        float price = (Float) ticket.get("price");
        Map<String, Object> sell = new LinkedHashMap<String, Object>();
        sell.put("sellId", String.valueOf(nextSell++));
        sell.put("ticketId", ticket.get("ticketId"));
        sell.put("userId", user.get("id"));
        sell.put("status", price > 0 ? UNPAID : VALID);
        sells.put((String) sell.get("sellId"), sell);
        Map<String, Object> out = result(0, "");
        out.put("sellId", sell.get("sellId"));
        out.put("price", price);
        out.put("type", PAY_TYPE_TICKET);
        return out;
    }

    private Map<String, Object> sellOf(Map<String, String> params) throws ZhiyueServer.ApiError {
        Map<String, Object> sell = sells.get(params.get("sellId"));
        if (sell == null) {
            throw new ZhiyueServer.ApiError(404, "验劵码无效");
        }
        return sell;
    }

    /** The sell's state as the result. */
    Object querySell(Map<String, String> params) throws ZhiyueServer.ApiError {
        return result((Integer) sellOf(params).get("status"), "");
    }

    /** The buyer gives back a valid code. */
    Object refund(Map<String, String> params) throws ZhiyueServer.ApiError {
        Map<String, Object> user = users.signedIn();
        Map<String, Object> sell = sellOf(params);
        if (!sell.get("userId").equals(user.get("id")) || !String.valueOf(sell.get("ticketId")).equals(params.get("ticketId"))
                || !sell.get("status").equals(VALID)) {
            return result(1, "该券不能退款");
        }
        sell.put("status", REFUNDED);
        return result(0, "");
    }

    /** The merchant of the ticket uses up a valid code. */
    Object confirm(Map<String, String> params) throws ZhiyueServer.ApiError {
        Map<String, Object> user = users.signedIn();
        Map<String, Object> sell = sellOf(params);
        if (!tickets.get(sell.get("ticketId")).get("userId").equals(user.get("id"))) {
            return result(1, "只有商家可以验劵");
        }
        if (!sell.get("status").equals(VALID)) {
            return result(1, sell.get("status").equals(USED) ? "该券已验过" : "该券不能使用");
        }
        sell.put("status", USED);
        return result(0, "");
    }

    /** The merchant opens (1) or closes (0) an audited ticket for sale. */
    Object open(Map<String, String> params) throws ZhiyueServer.ApiError {
        Map<String, Object> user = users.signedIn();
        Map<String, Object> ticket = ticketOf(params);
        if (!ticket.get("userId").equals(user.get("id"))) {
            return result(1, "只有商家可以管理该券");
        }
        if (ticket.get("audit").equals(0)) {
            return result(1, "审核中");
        }
        ticket.put("status", ZhiyueServer.intParam(params, "status", 0) == 1 ? 1 : 0);
        return result(0, "");
    }
}
