/*
 * Part of the server stand-in (see ZhiyueServer): the tag trees of clips, contributions and their
 * contacts, articles' comments (text, images, voice) and grab requests, the user's replies, the
 * uploaded files, and the dating likes.
 */
package com.dormevio.zhiyue.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HelpRoutes {
    final UserRoutes users;
    final ShareRoutes share;
    /** The tag tree of each clip: one root whose children are the groups. */
    final Map<String, Map<String, Object>> tagTrees = new LinkedHashMap<String, Map<String, Object>>();
    /** The articles of the server (ShareRoutes'); contributions are articles of the help clip. */
    final Map<String, Map<String, Object>> articles;
    final List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
    /** Uploaded images and voice recordings by id. */
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    final Map<String, Map<String, Object>> contacts = new HashMap<String, Map<String, Object>>();
    /** "from>to" to the reaction: 1 like, 2 dislike, 3 super like. */
    final Map<String, String> likes = new HashMap<String, String>();
    /** "articleId>userId" of each grab request. */
    final List<String> grabs = new ArrayList<String>();
    /** The users' addresses (id to owner), the default one of each user, and the checked ones. */
    final Map<String, String> addresses = new HashMap<String, String>();
    final Map<String, String> defaultAddresses = new HashMap<String, String>();
    final List<String> checkedAddresses = new ArrayList<String>();
    private int nextId = 1;

    HelpRoutes(UserRoutes users, ShareRoutes share) {
        this.users = users;
        this.share = share;
        this.articles = share.articles;
        tagTrees.put("help", tag("0", "全部", tag("g1", "求助类型", tag("t11", "求职"), tag("t12", "租房"),
                tag("t13", "交友")), tag("g2", "区域", tag("t21", "城东"), tag("t22", "城西"))));
        article("a1", "城东有人招聘吗", "", "10002");
        article("a2", "周末二手市场几点开始", "", "10001");
        comment("a1", "10001", "我知道一家，私信你");
        comment("a2", "10002", "早上八点");
        likes.put("10002>10001", "1");
        addresses.put("ad1", "10001");
        addresses.put("ad2", "10001");
    }

    private static Map<String, Object> tag(String id, String name, Map<?, ?>... children) {
        Map<String, Object> tag = new LinkedHashMap<String, Object>();
        tag.put("tagId", id);
        tag.put("name", name);
        tag.put("children", Arrays.asList(children));
        return tag;
    }

    private Map<String, Object> article(String id, String title, String text, String userId) {
        Map<String, Object> article = share.article(id, id, userId, title, text, "", 0, null);
        article.put("clipId", "help");
        return article;
    }

    private Map<String, Object> comment(String articleId, String userId, String text) {
        Map<String, Object> comment = new LinkedHashMap<String, Object>();
        comment.put("id", "c" + nextId++);
        comment.put("articleId", articleId);
        comment.put("userId", userId);
        comment.put("text", text);
        comments.add(comment);
        return comment;
    }

    void register(ZhiyueServer server) {
        server.route("tag/tree", this::tagTree);
        server.route("comment/mine", this::myReplies);
        server.route("comment/post", this::post);
        server.route("comment/grab", this::grab);
        server.route("comment/audio", this::audio);
        server.route("file/upload", this::upload);
        server.route("file/get", this::file);
        server.route("contact/save", this::saveContact);
        server.route("tougao/submit", this::submit);
        server.route("dating/about", this::about);
        server.route("dating/like", this::like);
        server.route("address/action", this::addressAction);
    }

    static Map<String, Object> message(int code, String message, String extra) {
        Map<String, Object> out = ZhiyueServer.message(code, message);
        out.put("extra", extra);
        return out;
    }

    private Map<String, Object> article(Map<String, String> params) throws ZhiyueServer.ApiError {
        Map<String, Object> article = articles.get(params.get("articleId"));
        if (article == null) {
            throw new ZhiyueServer.ApiError(404, "文章不存在");
        }
        return article;
    }

    private String store(String base64) throws ZhiyueServer.ApiError {
        byte[] data = base64 == null ? new byte[0] : Base64.getDecoder().decode(base64);
        if (data.length == 0) {
            throw new ZhiyueServer.ApiError(400, "文件为空");
        }
        String id = "f" + nextId++;
        files.put(id, data);
        return id;
    }

    /** Refuses a list of image ids (comma-separated) that names a file the server doesn't hold. */
    private void checkImages(String images) throws ZhiyueServer.ApiError {
        for (String image : images.isEmpty() ? new String[0] : images.split(",")) {
            if (!files.containsKey(image)) {
                throw new ZhiyueServer.ApiError(400, "图片不存在 " + image);
            }
        }
    }

    /** The clip's tag tree as a list of its root; empty for a clip without tags. */
    Object tagTree(Map<String, String> params) {
        List<Object> roots = new ArrayList<Object>();
        Map<String, Object> root = tagTrees.get(params.get("clipId"));
        if (root != null) {
            roots.add(root);
        }
        return roots;
    }

    /** The signed-in user's comments, newest first, each with its article and its place. */
    Object myReplies(Map<String, String> params) throws ZhiyueServer.ApiError {
        Object userId = users.signedIn().get("id");
        List<Object> items = new ArrayList<Object>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Map<String, Object> comment = comments.get(i);
            if (userId.equals(comment.get("userId"))) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("article", articles.get(comment.get("articleId")));
                item.put("postion", items.size());
                item.put("text", comment.get("text"));
                items.add(item);
            }
        }
        return items;
    }

    /** A text comment (or a reply to commentId) with the uploaded images, comma-separated. */
    Object post(Map<String, String> params) throws ZhiyueServer.ApiError {
        Object userId = users.signedIn().get("id");
        article(params);
        String text = params.getOrDefault("text", "").trim();
        String images = params.getOrDefault("images", "");
        if (text.isEmpty() && images.isEmpty()) {
            throw new ZhiyueServer.ApiError(400, "评论内容不能为空");
        }
        checkImages(images);
        Map<String, Object> comment = comment(params.get("articleId"), (String) userId, text);
        comment.put("commentId", params.get("commentId"));
        comment.put("images", images);
        comment.put("commentType", params.get("commentType"));
        return message(0, "评论成功", (String) comment.get("id"));
    }

    /** A grab request on the article: one for each user. */
    Object grab(Map<String, String> params) throws ZhiyueServer.ApiError {
        Object userId = users.signedIn().get("id");
        String key = article(params).get("id") + ">" + userId;
        if (grabs.contains(key)) {
            return message(1, "已经抢过了", null);
        }
        grabs.add(key);
        return message(0, "抢单成功", null);
    }

    /** A voice comment: the recording (base64) is stored and the comment returned. */
    Object audio(Map<String, String> params) throws ZhiyueServer.ApiError {
        Object userId = users.signedIn().get("id");
        article(params);
        int duration = ZhiyueServer.intParam(params, "duration", 0);
        if (duration <= 0) {
            throw new ZhiyueServer.ApiError(400, "录音太短");
        }
        String audio = store(params.get("data"));
        Map<String, Object> comment = comment(params.get("articleId"), (String) userId, params.get("text"));
        comment.put("commentId", params.get("commentId"));
        comment.put("audio", audio);
        comment.put("duration", duration);
        comment.put("commentType", params.get("commentType"));
        return comment;
    }

    Object upload(Map<String, String> params) throws ZhiyueServer.ApiError {
        users.signedIn();
        return message(0, "", store(params.get("data")));
    }

    Object file(Map<String, String> params) throws ZhiyueServer.ApiError {
        byte[] data = files.get(params.get("id"));
        if (data == null) {
            throw new ZhiyueServer.ApiError(404, "文件不存在");
        }
        return message(0, "", Base64.getEncoder().encodeToString(data));
    }

    Object saveContact(Map<String, String> params) throws ZhiyueServer.ApiError {
        Object userId = users.signedIn().get("id");
        String phone = params.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ZhiyueServer.ApiError(400, "手机号格式不正确");
        }
        Map<String, Object> contact = new LinkedHashMap<String, Object>();
        contact.put("name", params.getOrDefault("name", ""));
        contact.put("phone", phone);
        contacts.put((String) userId, contact);
        return contact;
    }

    /** A contribution: a new article of the help clip with its text, place and images. */
    Object submit(Map<String, String> params) throws ZhiyueServer.ApiError {
        Object userId = users.signedIn().get("id");
        String title = params.getOrDefault("title", "").trim();
        if (title.length() < 5 || title.length() > 50) {
            throw new ZhiyueServer.ApiError(400, "标题须为5到50个字");
        }
        String images = params.getOrDefault("images", "");
        checkImages(images);
        Map<String, Object> article = article("a" + nextId++, title, params.get("description"), (String) userId);
        for (String key : new String[] {"description", "address", "latLng"}) {
            article.put(key, params.get(key));
        }
        article.put("images", images);
        article.put("contact", contacts.get(userId));
        return message(0, "投稿成功", (String) article.get("id"));
    }

    /** Result 0 while the signed-in user has not yet rated the other user, else 1. */
    Object about(Map<String, String> params) throws ZhiyueServer.ApiError {
        Object me = users.signedIn().get("id");
        String other = params.get("userId");
        if (!users.users.containsKey(other)) {
            throw new ZhiyueServer.ApiError(404, "用户不存在");
        }
        Map<String, Object> out = message(0, "", null);
        out.put("result", other.equals(me) || likes.containsKey(me + ">" + other) ? 1 : 0);
        return out;
    }

    /** Records the reaction; when both like each other, data is the other user's id (the chat). */
    Object like(Map<String, String> params) throws ZhiyueServer.ApiError {
        Object me = users.signedIn().get("id");
        String other = params.get("userId");
        String type = params.get("type");
        if (!users.users.containsKey(other) || other.equals(me) || !Arrays.asList("1", "2", "3").contains(type)) {
            throw new ZhiyueServer.ApiError(400, "操作无效");
        }
        likes.put(me + ">" + other, type);
        String back = likes.get(other + ">" + me);
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("code", "0");
        out.put("data", !"2".equals(type) && back != null && !"2".equals(back) ? other : "");
        return out;
    }

    Object addressAction(Map<String, String> params) throws ZhiyueServer.ApiError {
        Object me = users.signedIn().get("id");
        String[] key = params.getOrDefault("key", "").split(":", 2);
        if (key.length < 2 || !me.equals(addresses.get(key[1]))) {
            return message(1, "地址不存在", null);
        }
        if (key[0].equals("default")) {
            defaultAddresses.put((String) me, key[1]);
        } else if (key[0].equals("check")) {
            checkedAddresses.add(key[1]);
        } else if (key[0].equals("uncheck")) {
            checkedAddresses.remove(key[1]);
        } else {
            return message(1, "未知操作", null);
        }
        return message(0, "", null);
    }
}
