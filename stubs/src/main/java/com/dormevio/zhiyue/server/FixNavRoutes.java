/*
 * Part of the server stand-in (see ZhiyueServer): the app's channels (clips) with their clicks,
 * the uploaded locations, the thanks a user gets, and the user's messages with the red packets they name.
 */
package com.dormevio.zhiyue.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class FixNavRoutes {
    final UserRoutes users;
    /** The apps the server holds: only those have clips. */
    final AppRoutes apps;
    /** The articles (ShareRoutes'), which the messages name. */
    final Map<String, Map<String, Object>> articles;
    /** The red packets by id, each with the item it came with. */
    final Map<String, Map<String, Object>> redPackets = new LinkedHashMap<String, Map<String, Object>>();
    /** The clips every app has: the bar's first, then the "more" sheet's (fixCollection). */
    final List<Map<String, Object>> clips = new ArrayList<Map<String, Object>>();
    /** The last location ("lng,lat") by user id; "0" is the anonymous user. */
    final Map<String, String> locations = new LinkedHashMap<String, String>();
    /** Thanks by user id; a thank is sent once, then marked shown. */
    final Map<String, List<Map<String, Object>>> thanks = new LinkedHashMap<String, List<Map<String, Object>>>();
    /** Messages by user id, newest first. */
    final Map<String, List<Map<String, Object>>> messages = new LinkedHashMap<String, List<Map<String, Object>>>();

    FixNavRoutes(UserRoutes users, AppRoutes apps, Map<String, Map<String, Object>> articles) {
        this.users = users;
        this.apps = apps;
        this.articles = articles;
        clip("101", "", "首页", "1", false);
        clip("102", "", "同城", "2", false);
        clip("103", "1013", "会员", "3", false);
        clip("104", "", "消息", "8", false);
        clip("201", "", "二手", "4", true);
        clip("202", "", "发帖", "9", true).put("params", map("tagId", "7"));
        clip("203", "", "招聘", "5", true);

        Map<String, Object> complete = new LinkedHashMap<String, Object>();
        complete.put("id", "10003");
        complete.put("name", "王五");
        complete.put("phone", "13800000003");
        complete.put("anonymous", false);
        complete.put("birth", "1990-01-01");
        complete.put("avatar", "http://img/10003.jpg");
        users.users.put("10003", complete);

        thanks.put("10001", new ArrayList<Map<String, Object>>(Arrays.asList(
                thank("李四", "谢谢你帮我找到了猫"), thank("王五", "多谢推荐的师傅"))));
        redPackets.put("rp1", map("redPacketId", "rp1", "itemId", "3001"));

        // What the messages name is held: the articles, contribution a2, order 20001 and product 501 of 10001's shop.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        list.add(message("m1", 1, "李四 关注了你"));
        list.add(message("m2", 2, "李四 评论了你的商品").put2("article", article("2001")).put2("tabloidItemId", "t1"));
        list.add(message("m3", 3, "你的投稿已通过").put2("contrib", article("a2")));
        list.add(message("m4", 3, "你的文章被推荐").put2("article", article("2004")));
        list.add(message("m5", 4, "李四 回复了你的帖子").put2("article", article("a2")));
        list.add(message("m6", 5, "你有一个新订单").put2("order", map("id", "20001", "title", "订单 20001")));
        list.add(message("m7", 6, "李四 收藏了你的商品").put2("itemId", "501"));
        list.add(message("m8", 7, "你的红包被领取了").put2("itemId", redPackets.get("rp1").get("itemId"))
                .put2("redPacket", redPackets.get("rp1")));
        List<Map<String, Object>> picks = Arrays.asList(article("2005"), article("2003"));
        list.add(message("m9", 8, "小编推荐").put2("linkType", "1").put2("msgId", "g1").put2("reportType", "3")
                .put2("articles", picks).put2("article", picks.get(0)));
        list.add(message("m10", 8, "系统通知").put2("linkType", "0").put2("msgId", "g2").put2("reportType", "5"));
        list.add(message("m11", 9, "李四 报名了你的活动"));
        list.add(message("m12", 10, "好友更新了 3 篇帖子").put2("friendArticleUpdate", map("updateDate", "2026-12-01")));
        messages.put("10001", list);
    }

    /** A record whose put returns itself, to build the seed in one line. */
    static class Rec extends LinkedHashMap<String, Object> {
        Rec put2(String key, Object value) {
            put(key, value);
            return this;
        }
    }

    static Map<String, Object> map(String... pairs) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            out.put(pairs[i], pairs[i + 1]);
        }
        return out;
    }

    private Map<String, Object> clip(String id, String itemId, String name, String template, boolean collection) {
        Rec clip = new Rec();
        clip.put("id", id);
        clip.put("itemId", itemId);
        clip.put("name", name);
        clip.put("template", template);
        clip.put("image", "");
        int pos = 0;
        for (Map<String, Object> other : clips) {
            pos += other.get("fixCollection").equals(collection) ? 1 : 0;
        }
        clip.put("lnkPos", pos);
        clip.put("fixCollection", collection);
        clip.put("clicks", 0);
        clips.add(clip);
        return clip;
    }

    /** The held article's id and title, as a message names it. */
    private Map<String, Object> article(String id) {
        return map("id", id, "title", (String) articles.get(id).get("title"));
    }

    private static Map<String, Object> thank(String name, String content) {
        Map<String, Object> thank = map("userName", name, "content", content);
        thank.put("shown", false);
        return thank;
    }

    private static Rec message(String id, int type, String content) {
        Rec message = new Rec();
        message.put("id", id);
        message.put("type", type);
        message.put("content", content);
        message.put("user", map("userId", "10002", "name", "李四"));
        message.put("handled", false);
        return message;
    }

    void register(ZhiyueServer server) {
        server.route("clip/list", this::clipList);
        server.route("clip/click", this::clipClick);
        server.route("location/upload", this::uploadLocation);
        server.route("mutual/newThanks", this::newThanks);
        server.route("message/list", this::messageList);
        server.route("message/handle", this::handleMessage);
    }

    /** The clips of the app; an app the server doesn't know has none. */
    Object clipList(Map<String, String> params) throws ZhiyueServer.ApiError {
        String appId = params.get("appId");
        if (appId == null || appId.isEmpty()) {
            throw new ZhiyueServer.ApiError(400, "未知应用 " + appId);
        }
        apps.family(appId);
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> clip : clips) {
            Map<String, Object> copy = new LinkedHashMap<String, Object>(clip);
            copy.remove("clicks");
            out.add(copy);
        }
        return out;
    }

    /** Counts a click on a clip of the "more" sheet at its position. */
    Object clipClick(Map<String, String> params) throws ZhiyueServer.ApiError {
        for (Map<String, Object> clip : clips) {
            if (clip.get("id").equals(params.get("clipId"))) {
                if (!String.valueOf(clip.get("lnkPos")).equals(params.get("pos"))) {
                    throw new ZhiyueServer.ApiError(400, "位置不符");
                }
                int clicks = (Integer) clip.get("clicks") + 1;
                clip.put("clicks", clicks);
                return ZhiyueServer.message(0, String.valueOf(clicks));
            }
        }
        throw new ZhiyueServer.ApiError(404, "没有这个频道");
    }

    /** Keeps the location of the signed-in user, or of the anonymous one. */
    Object uploadLocation(Map<String, String> params) throws ZhiyueServer.ApiError {
        String lbs = params.get("lbs");
        if (lbs == null || !lbs.matches("-?[\\d.]+,-?[\\d.]+")) {
            throw new ZhiyueServer.ApiError(400, "位置格式不正确");
        }
        String userId = users.current == null ? "0" : (String) users.current.get("id");
        locations.put(userId, lbs);
        return ZhiyueServer.message(0, params.get("source"));
    }

    /** The thanks the signed-in user hasn't been shown yet; they count as shown from now on. */
    Object newThanks(Map<String, String> params) throws ZhiyueServer.ApiError {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> all = thanks.get((String) users.signedIn().get("id"));
        if (all != null) {
            for (Map<String, Object> thank : all) {
                if (!(Boolean) thank.get("shown")) {
                    thank.put("shown", true);
                    Map<String, Object> item = new LinkedHashMap<String, Object>(thank);
                    item.remove("shown");
                    items.add(item);
                }
            }
        }
        Map<String, Object> out = ZhiyueServer.message(0, "");
        out.put("data", Collections.singletonMap("items", items));
        return out;
    }

    Object messageList(Map<String, String> params) throws ZhiyueServer.ApiError {
        List<Map<String, Object>> list = messages.get((String) users.signedIn().get("id"));
        return list == null ? new ArrayList<Object>() : list;
    }

    /** Marks a message of the signed-in user handled. */
    Object handleMessage(Map<String, String> params) throws ZhiyueServer.ApiError {
        List<Map<String, Object>> list = messages.get((String) users.signedIn().get("id"));
        for (Map<String, Object> message : list == null ? new ArrayList<Map<String, Object>>() : list) {
            if (message.get("id").equals(params.get("id"))) {
                if ((Boolean) message.get("handled")) {
                    return ZhiyueServer.message(1, "已处理过");
                }
                message.put("handled", true);
                return ZhiyueServer.message(0, "");
            }
        }
        throw new ZhiyueServer.ApiError(404, "没有这条消息");
    }
}
