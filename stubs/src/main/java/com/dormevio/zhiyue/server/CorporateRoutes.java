/* Part of the server stand-in (see ZhiyueServer): corporate pages, their posts, follows and blacklists. */
package com.dormevio.zhiyue.server;

import static com.dormevio.zhiyue.server.ZhiyueServer.message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class CorporateRoutes {
    static final int PAGE_SIZE = 5;

    private final UserRoutes users;
    /** The articles (ShareRoutes'): a user's posts are his articles, newest first. */
    private final ShareRoutes share;
    /** The tickets (TicketRoutes'): a page shows its owner's. */
    private final TicketRoutes tickets;
    /** The corporate pages by their owner's user id. */
    final Map<String, Map<String, Object>> corporates = new LinkedHashMap<String, Map<String, Object>>();
    /** "viewer>target" pairs. */
    final Set<String> follows = new HashSet<String>();
    final Set<String> blacklist = new HashSet<String>();

    CorporateRoutes(UserRoutes users, ShareRoutes articles, TicketRoutes tickets) {
        this.users = users;
        this.share = articles;
        this.tickets = tickets;
        Map<String, Object> c2 = corporate("c2", "10002", "李记茶馆", "老北京茶馆，环境安静。", "北京市东城区东四北大街1号",
                "116.41,39.93", "010-64001234", 1);
        c2.put("imgOrVideo", Arrays.asList(media("img", "img_c2_1", null, null),
                media("video", null, "img_c2_v", "video/c2.mp4")));
        Map<String, Object> share = new LinkedHashMap<String, Object>();
        share.put("title", "李记茶馆");
        share.put("desc", "老北京茶馆，环境安静。");
        share.put("url", "corporate/c2");
        share.put("image", "[{\"imageId\":\"logo_c2\"}]");
        share.put("weiboDesc", "李记茶馆 #老北京#");
        c2.put("socialShare", share);
        corporate("c1", "10001", "张三五金", "五金零售", "", "", "", 0);
        long time = 1700000000L;
        // Posted in this order: j1 to j6, p1, j7; the page lists them newest first.
        for (int i = 1; i <= 7; i++) {
            if (i == 7) {
                post("p1", "新茶上市", "明前龙井到店", time + 7 * 3600 + 60, false, false);
            }
            post("j" + i, "招聘服务员" + i, "月薪" + (3000 + i * 100), time + i * 3600, true, i == 2);
        }
    }

    private Map<String, Object> corporate(String id, String ownerId, String name, String desc, String address,
            String lbs, String telephone, int auth) {
        Map<String, Object> corporate = new LinkedHashMap<String, Object>();
        corporate.put("id", id);
        corporate.put("ownerId", ownerId);
        corporate.put("name", name);
        corporate.put("logo", "logo_" + id);
        corporate.put("desc", desc);
        corporate.put("address", address);
        corporate.put("lbs", lbs);
        corporate.put("telephone", telephone);
        corporate.put("corporateAuth", auth);
        corporates.put(ownerId, corporate);
        return corporate;
    }

    private static Map<String, Object> media(String type, String id, String imageId, String url) {
        Map<String, Object> media = new LinkedHashMap<String, Object>();
        media.put("type", type);
        media.put("id", id);
        media.put("imageId", imageId);
        media.put("originalUrl", url);
        return media;
    }

    /** A post of the tea house's owner, an article of the page. */
    private void post(String itemId, String title, String summary, long time, boolean job, boolean deleted) {
        Map<String, Object> article = share.article("a" + itemId, itemId, "10002", title, summary, "", 0, null);
        article.put("clipId", "corporate");
        article.put("summary", summary);
        article.put("articleTime", time);
        article.put("imageId", job ? null : "img_" + itemId);
        article.put("deleted", deleted);
        article.put("job", job);
    }

    void register(ZhiyueServer server) {
        server.route("corporate/profile", this::profile);
        server.route("corporate/articles", this::articles);
        server.route("corporate/update", this::update);
        server.route("user/follow", params -> relation(params, follows, true, "已关注", "关注成功"));
        server.route("user/unfollow", params -> relation(params, follows, false, "未关注", "取消关注成功"));
        server.route("user/blacklist/add", params -> relation(params, blacklist, true, "已在黑名单中", "拉黑成功"));
        server.route("user/blacklist/remove", params -> relation(params, blacklist, false, "不在黑名单中", "取消成功"));
    }

    private Map<String, Object> corporateOf(String userId) throws ZhiyueServer.ApiError {
        Map<String, Object> corporate = corporates.get(userId);
        if (corporate == null) {
            throw new ZhiyueServer.ApiError(404, "没有这个商家");
        }
        return corporate;
    }

    /**
     * The page of userId; its owner's follow and block state are the signed-in viewer's, and so is
     * the buy state of its tickets: the owner's listed ones, all of them when the owner looks.
     */
    Object profile(Map<String, String> params) throws ZhiyueServer.ApiError {
        Map<String, Object> corporate = new LinkedHashMap<String, Object>(corporateOf(params.get("userId")));
        String ownerId = (String) corporate.get("ownerId");
        Map<String, Object> owner = new LinkedHashMap<String, Object>(users.users.get(ownerId));
        String viewer = users.current == null ? null : (String) users.current.get("id");
        owner.put("following", follows.contains(viewer + ">" + ownerId));
        owner.put("block", blacklist.contains(viewer + ">" + ownerId));
        corporate.put("ownerInfo", owner);
        Map<String, Object> profile = new LinkedHashMap<String, Object>();
        profile.put("corporate", corporate);
        List<Map<String, Object>> own = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> ticket : tickets.tickets.values()) {
            if (ticket.get("userId").equals(ownerId) && (ownerId.equals(viewer) || TicketRoutes.listed(ticket))) {
                own.add(tickets.view(ticket, null));
            }
        }
        profile.put("tickets", own);
        return profile;
    }

    /** A page of the posts of userId, newest first (only the jobs with jobs=true), from the offset next. */
    Object articles(Map<String, String> params) throws ZhiyueServer.ApiError {
        boolean jobsOnly = Boolean.parseBoolean(params.get("jobs"));
        List<Map<String, Object>> matching = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> article : share.articles.values()) {
            if (article.get("userId").equals(params.get("userId"))
                    && (!jobsOnly || Boolean.TRUE.equals(article.get("job")))) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("type", "article");
                item.put("article", article);
                matching.add(0, item);
            }
        }
        int from = Math.min(ZhiyueServer.intParam(params, "next", 0), matching.size());
        int to = Math.min(from + PAGE_SIZE, matching.size());
        Map<String, Object> page = new LinkedHashMap<String, Object>();
        page.put("items", matching.subList(from, to));
        page.put("longNext", to < matching.size() ? to : 0);
        return page;
    }

    /** The owner, signed in, changes the page's description, address, lbs and telephone. */
    Object update(Map<String, String> params) throws ZhiyueServer.ApiError {
        Map<String, Object> user = users.signedIn();
        Map<String, Object> corporate = corporates.get(user.get("id"));
        if (corporate == null || !corporate.get("id").equals(params.get("id"))) {
            throw new ZhiyueServer.ApiError(403, "只能修改自己的商家");
        }
        String telephone = params.get("telephone");
        if (telephone != null && !telephone.matches("[0-9+\\- ]*")) {
            return message(1, "电话号码格式不正确");
        }
        for (String key : new String[] {"desc", "address", "lbs", "telephone"}) {
            if (params.containsKey(key)) {
                corporate.put(key, params.get(key));
            }
        }
        return message(0, "保存成功");
    }

    /** Adds (or removes) the pair signed-in user > userId to the relation; a change already made is refused. */
    private Object relation(Map<String, String> params, Set<String> relation, boolean add, String refused,
            String done) throws ZhiyueServer.ApiError {
        String viewer = (String) users.signedIn().get("id");
        String target = params.get("userId");
        if (!users.users.containsKey(target)) {
            throw new ZhiyueServer.ApiError(404, "没有这个用户");
        }
        if (target.equals(viewer)) {
            return message(1, "不能对自己操作");
        }
        boolean changed = add ? relation.add(viewer + ">" + target) : relation.remove(viewer + ">" + target);
        return changed ? message(0, done) : message(1, refused);
    }
}
