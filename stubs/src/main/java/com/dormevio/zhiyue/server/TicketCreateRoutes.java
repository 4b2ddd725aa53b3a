/* Part of the server stand-in (see ZhiyueServer): creating and editing tickets, and their images. */
package com.dormevio.zhiyue.server;

import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class TicketCreateRoutes {
    /** The tickets by id, shared with the parts of the server that list and show them. */
    final Map<Long, Map<String, Object>> tickets;
    /** The tab that a new ticket is listed under: the list's first. */
    private final Object tabId;
    /** The uploaded images by address. */
    final Map<String, byte[]> images = new LinkedHashMap<String, byte[]>();

    TicketCreateRoutes(UserRoutes users, TicketRoutes ticketRoutes) {
        this.users = users;
        this.tickets = ticketRoutes.tickets;
        this.tabId = ticketRoutes.tabs.get(0).get("tabId");
        Map<String, Object> ticket = newTicket("10001");
        ticket.put("title", "双人下午茶");
        ticket.put("slogan", "工作日可用");
        ticket.put("introduce", "每桌限用一张");
        ticket.put("rawIntroduce", "每桌限用一张");
        ticket.put("price", 29.9f);
        ticket.put("rawPrice", 58f);
        ticket.put("shopName", "街角咖啡");
        ticket.put("address", "朝阳路 8 号");
        ticket.put("lbs", "116.40,39.90");
        ticket.put("telephone", "010-12345678");
        ticket.put("textType", 1);
        ticket.put("audit", 1);
        ticket.put("status", 1);
        tickets.put((Long) ticket.get("ticketId"), ticket);
    }

    private final UserRoutes users;

    void register(ZhiyueServer server) {
        server.route("ticket/create", this::create);
        server.route("ticket/editInfo", this::editInfo);
        server.route("image/upload", this::uploadImage);
    }

    private Map<String, Object> newTicket(String userId) {
        long id = 1;
        for (long existing : tickets.keySet()) {
            id = Math.max(id, existing + 1);
        }
        Map<String, Object> ticket = new LinkedHashMap<String, Object>();
        ticket.put("ticketId", id);
        ticket.put("userId", userId);
        ticket.put("tabId", tabId);
        ticket.put("images", "");
        ticket.put("market", "");
        ticket.put("tags", "");
        ticket.put("textType", 0);
        ticket.put("shopAudit", 0);
        return ticket;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The signed-in user's ticket of that id. */
    private Map<String, Object> ownTicket(Map<String, String> params) throws ZhiyueServer.ApiError {
        Map<String, Object> user = users.signedIn();
        Map<String, Object> ticket = tickets.get(Long.parseLong(params.get("ticketId")));
        if (ticket == null) {
            throw new ZhiyueServer.ApiError(404, "圈友券不存在");
        }
        if (!ticket.get("userId").equals(user.get("id"))) {
            throw new ZhiyueServer.ApiError(403, "不是你的圈友券");
        }
        return ticket;
    }

    private static Map<String, Object> done() {
        return Collections.<String, Object>singletonMap("result", 0);
    }

    /**
     * A new ticket (ticketId 0) of the signed-in user, published under the list's first tab, or the
     * basic information of one of theirs, which goes to review. A locked explanation stays as it is.
     */
    Object create(Map<String, String> params) throws ZhiyueServer.ApiError {
        String title = params.get("title");
        float price = Float.parseFloat(params.getOrDefault("price", "0"));
        if (blank(title)) {
            throw new ZhiyueServer.ApiError(400, "请填写标题");
        }
        if (price < 0 || price > 10000) {
            throw new ZhiyueServer.ApiError(400, "售价须在 0 到 10000 元之间");
        }
        Map<String, Object> ticket;
        if (Long.parseLong(params.getOrDefault("ticketId", "0")) > 0) {
            ticket = ownTicket(params);
            ticket.put("audit", 0);
        } else {
            users.signedIn();
            if (blank(params.get("shopName")) || blank(params.get("address"))) {
                throw new ZhiyueServer.ApiError(400, "请填写店铺名称和地址");
            }
            ticket = newTicket((String) users.signedIn().get("id"));
            putInfo(ticket, params);
            ticket.put("audit", 1);
            ticket.put("status", 1);
            tickets.put((Long) ticket.get("ticketId"), ticket);
        }
        ticket.put("title", title);
        ticket.put("slogan", params.getOrDefault("slogan", ""));
        ticket.put("price", price);
        ticket.put("rawPrice", Float.parseFloat(params.getOrDefault("rawPrice", "0")));
        ticket.put("images", params.getOrDefault("images", ""));
        if (!Integer.valueOf(1).equals(ticket.get("textType"))) {
            ticket.put("introduce", params.getOrDefault("introduce", ""));
            ticket.put("rawIntroduce", params.getOrDefault("introduce", ""));
        }
        return done();
    }

    private static void putInfo(Map<String, Object> ticket, Map<String, String> params) {
        ticket.put("shopName", params.get("shopName"));
        ticket.put("address", params.get("address"));
        ticket.put("telephone", params.getOrDefault("telephone", ""));
        ticket.put("lbs", params.get("lbs"));
    }

    /** The shop and contact information of one of the signed-in user's tickets; it goes to review. */
    Object editInfo(Map<String, String> params) throws ZhiyueServer.ApiError {
        Map<String, Object> ticket = ownTicket(params);
        if (blank(params.get("shopName")) || blank(params.get("address"))) {
            throw new ZhiyueServer.ApiError(400, "请填写店铺名称和地址");
        }
        putInfo(ticket, params);
        ticket.put("audit", 0);
        return done();
    }

    /** Keeps the image (base64 in data) and answers with its address. */
    Object uploadImage(Map<String, String> params) throws ZhiyueServer.ApiError {
        users.signedIn();
        byte[] bytes = Base64.getDecoder().decode(params.getOrDefault("data", ""));
        if (bytes.length == 0) {
            throw new ZhiyueServer.ApiError(400, "图片为空");
        }
        String url = "image/" + (images.size() + 1) + ".jpg";
        images.put(url, bytes);
        return Collections.singletonMap("url", url);
    }
}
