/*
 * Part of the server stand-in (see ZhiyueServer): the forums and their articles, deleting one's own
 * item, article reports, shares to the platforms a user has bound, and the VIP tasks they count for.
 */
package com.dormevio.zhiyue.server;

import static com.dormevio.zhiyue.server.ZhiyueServer.message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ShareRoutes {
    static final int PAGE_SIZE = 10;

    final UserRoutes users;
    final Map<String, Map<String, Object>> forums = new LinkedHashMap<String, Map<String, Object>>();
    /** The articles by article id, in the order they were posted: every route that names an article reads them. */
    final Map<String, Map<String, Object>> articles = new LinkedHashMap<String, Map<String, Object>>();
    /** Who follows each forum. */
    final Map<String, Set<String>> followers = new LinkedHashMap<String, Set<String>>();
    /** Who applied through each article's enroll link. */
    final Map<String, Set<String>> applicants = new LinkedHashMap<String, Set<String>>();
    /** The shares, calls and opened links, as they were sent. */
    final List<Map<String, String>> shares = new ArrayList<Map<String, String>>();
    final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
    /** "user:kind:id" of each share that earned its reward, and "user:type" of each VIP task done. */
    final Set<String> rewarded = new HashSet<String>();

    ShareRoutes(UserRoutes users) {
        this.users = users;
        users.users.get("10001").put("vendors", vendors("sina", "qq"));
        users.users.get("10002").put("vendors", vendors());
        Map<String, Object> forum = new LinkedHashMap<String, Object>();
        forum.put("clipId", "101");
        forum.put("name", "本地生活");
        forum.put("title", "本地生活论坛");
        forum.put("subtitle", "吃喝玩乐在身边");
        forum.put("icon", "forum_101_icon");
        forums.put("101", forum);
        followers.put("101", new HashSet<String>(Arrays.asList("10002")));
        article("2001", "3001", "10001", "周末市集开张", "周六上午九点，老街口。\n联系电话见下方。", "01012345678", 1,
                null, "img_2001_a", "img_2001_b");
        article("2002", "3002", "10002", "招聘店员", "门店招聘店员两名，欢迎应聘。", "", 1,
                "https://jobs.example/2002");
        applicants.put("2002", new HashSet<String>(Arrays.asList("10001")));
        article("2003", "3003", "10002", "二手自行车转让", "九成新，价格面议。", "", 0, null, "img_2003_a");
        article("2004", "3004", "10001", "小区停水通知", "明天上午停水。", "", 1, null);
        article("2005", "3005", "10002", "寻找走失的猫", "橘色，很亲人。", "", 1, null);
    }

    private static Map<String, Object> vendors(String... bound) {
        Map<String, Object> vendors = new LinkedHashMap<String, Object>();
        vendors.put("bound", Arrays.asList(bound));
        return vendors;
    }

    /** Posts an article (of the forum 101 unless the caller moves it) and answers with it. */
    Map<String, Object> article(String id, String itemId, String userId, String title, String text, String phone,
            int share, String enrollUrl, String... images) {
        Map<String, Object> article = new LinkedHashMap<String, Object>();
        article.put("id", id);
        article.put("itemId", itemId);
        article.put("clipId", "101");
        article.put("title", title);
        article.put("userId", userId);
        article.put("phone", phone);
        article.put("share", share);
        article.put("enrollUrl", enrollUrl);
        List<Map<String, Object>> infos = new ArrayList<Map<String, Object>>();
        for (String image : images) {
            infos.add(Collections.singletonMap("imageId", (Object) image));
        }
        Map<String, Object> content = new LinkedHashMap<String, Object>();
        content.put("text", text);
        content.put("imageInfos", infos);
        article.put("content", content);
        articles.put(id, article);
        return article;
    }

    void register(ZhiyueServer server) {
        server.route("article/get", this::getArticle);
        server.route("item/remove", this::removeItem);
        server.route("article/action", this::report);
        server.route("forum/get", this::getForum);
        server.route("forum/articles", this::forumArticles);
        server.route("forum/follow", this::follow);
        server.route("share/article", params -> share(params, "article", params.get("articleId")));
        server.route("share/coupon", params -> share(params, "coupon", params.get("couponId")));
        server.route("share/app", params -> share(params, "app", "app"));
        server.route("vip/action", this::vipAction);
    }

    private String userId() {
        return users.current == null ? "0" : (String) users.current.get("id");
    }

    /** The article as the signed-in user sees it: its author's name and, for enroll links, whether they applied. */
    private Map<String, Object> view(Map<String, Object> article) {
        Map<String, Object> out = new LinkedHashMap<String, Object>(article);
        Object enrollUrl = out.remove("enrollUrl");
        if (enrollUrl != null) {
            Map<String, Object> meta = new LinkedHashMap<String, Object>();
            meta.put("enrollUrl", enrollUrl);
            Set<String> applied = applicants.get(article.get("id"));
            meta.put("applied", applied != null && applied.contains(userId()));
            out.put("meta", meta);
        }
        Map<String, Object> author = users.users.get(article.get("userId"));
        if (author != null) {
            Map<String, Object> brief = new LinkedHashMap<String, Object>();
            brief.put("id", author.get("id"));
            brief.put("name", author.get("name"));
            out.put("users", Collections.singletonMap((String) author.get("id"), brief));
        }
        return out;
    }

    /** By item id (type 0) or article id (type 1). */
    Map<String, Object> find(String id, int type) throws ZhiyueServer.ApiError {
        for (Map<String, Object> article : articles.values()) {
            if (id != null && id.equals(article.get(type == 1 ? "id" : "itemId"))) {
                return article;
            }
        }
        throw new ZhiyueServer.ApiError(404, "文章不存在或已删除");
    }

    Object getArticle(Map<String, String> params) throws ZhiyueServer.ApiError {
        return view(find(params.get("id"), ZhiyueServer.intParam(params, "type", 0)));
    }

    Object removeItem(Map<String, String> params) throws ZhiyueServer.ApiError {
        String me = (String) users.signedIn().get("id");
        Map<String, Object> article = find(params.get("itemId"), 0);
        if (!me.equals(article.get("userId"))) {
            throw new ZhiyueServer.ApiError(403, "只能删除自己发布的内容");
        }
        articles.remove(article.get("id"));
        return message(0, "删除成功");
    }

    Object report(Map<String, String> params) throws ZhiyueServer.ApiError {
        String action = params.get("action");
        if (!"call".equals(action) && !"link".equals(action)) {
            throw new ZhiyueServer.ApiError(400, "未知操作 " + action);
        }
        find(params.get("articleId"), 1);
        Map<String, String> report = new LinkedHashMap<String, String>(params);
        report.put("userId", userId());
        reports.add(report);
        return message(0, "");
    }

    Object getForum(Map<String, String> params) throws ZhiyueServer.ApiError {
        Map<String, Object> forum = forums.get(params.get("clipId"));
        if (forum == null) {
            throw new ZhiyueServer.ApiError(404, "论坛不存在");
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>(forum);
        Set<String> who = followers.get(params.get("clipId"));
        out.put("followers", who.size());
        out.put("followed", who.contains(userId()));
        return out;
    }

    Object forumArticles(Map<String, String> params) throws ZhiyueServer.ApiError {
        getForum(params);
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> article : articles.values()) {
            if (article.get("clipId").equals(params.get("clipId"))) {
                all.add(article);
            }
        }
        int offset = ZhiyueServer.intParam(params, "offset", 0);
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int i = offset; i < Math.min(offset + PAGE_SIZE, all.size()); i++) {
            items.add(view(all.get(i)));
        }
        Map<String, Object> page = new LinkedHashMap<String, Object>();
        page.put("items", items);
        page.put("next", offset + PAGE_SIZE < all.size() ? offset + PAGE_SIZE : null);
        return page;
    }

    Object follow(Map<String, String> params) throws ZhiyueServer.ApiError {
        String me = (String) users.signedIn().get("id");
        getForum(params);
        Set<String> who = followers.get(params.get("clipId"));
        if (who.remove(me)) {
            return message(0, "已取消关注");
        }
        who.add(me);
        return message(0, "已关注");
    }

    /** Shares to each platform of target that the user has bound; the first share of a thing earns a reward. */
    @SuppressWarnings("unchecked")
    Object share(Map<String, String> params, String kind, String id) throws ZhiyueServer.ApiError {
        Map<String, Object> user = users.signedIn();
        List<String> bound = ((Map<String, List<String>>) user.getOrDefault("vendors", vendors())).get("bound");
        List<String> targets = new ArrayList<String>();
        for (String target : String.valueOf(params.get("target")).split(",")) {
            if (!target.trim().isEmpty()) {
                targets.add(target.trim());
            }
        }
        if (targets.isEmpty()) {
            throw new ZhiyueServer.ApiError(400, "请选择分享的平台");
        }
        for (String target : targets) {
            if (!bound.contains(target)) {
                throw new ZhiyueServer.ApiError(400, "未绑定 " + target);
            }
        }
        String text = params.get("text") == null ? "" : params.get("text");
        if (text.trim().isEmpty() || text.length() > 140) {
            throw new ZhiyueServer.ApiError(400, "分享内容应为1到140字");
        }
        if (id == null || id.isEmpty()) {
            throw new ZhiyueServer.ApiError(400, "缺少分享的内容");
        }
        if ("article".equals(kind)) {
            find(id, 1);
        }
        Map<String, String> share = new LinkedHashMap<String, String>(params);
        share.put("kind", kind);
        share.put("userId", (String) user.get("id"));
        shares.add(share);
        Map<String, Object> answer = message(0, "分享成功");
        if (!"app".equals(kind) && rewarded.add(user.get("id") + ":" + kind + ":" + id)) {
            Map<String, Object> reward = new LinkedHashMap<String, Object>();
            reward.put("exp", 10);
            reward.put("score", 5);
            answer.put("reward", reward);
        }
        return answer;
    }

    /** The first action of a type a user takes completes that type's task. */
    Object vipAction(Map<String, String> params) throws ZhiyueServer.ApiError {
        String me = (String) users.signedIn().get("id");
        String type = params.get("type");
        if (type == null || !type.startsWith("SHARE_")) {
            throw new ZhiyueServer.ApiError(400, "未知任务 " + type);
        }
        return rewarded.add(me + ":" + type) ? message(0, "完成任务：分享，经验+5") : message(1, "任务已完成");
    }
}
