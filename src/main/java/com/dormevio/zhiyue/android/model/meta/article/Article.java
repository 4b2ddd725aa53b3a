/*
 * Holds one article as the server sends it, readable only through getters: the ids that tie it to
 * its clip and author, its title and phone, the share flag, the users it names, its content and,
 * for articles one can enroll in, its meta.
 */
package com.dormevio.zhiyue.android.model.meta.article;

import com.dormevio.zhiyue.android.model.meta.user.User;

import java.util.Map;

/** An article (a post) of a forum, as the server gives it. */
public class Article {
    /**
     * No code in this class sets these fields, so each getter gives null, 0 or false until the
     * fields are filled in from the server's data.
     */
    private String id;
    private String itemId;
    private String clipId;
    private String title;
    private String userId;
    private String phone;
    /** 0: the article may not be shared. */
    private int share;
    /** The users the article names, by id. */
    private Map<String, User> users;
    private ArticleContent content;
    /** Set for articles one can enroll in, such as jobs. */
    private ArticleMeta meta;

    public String getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getClipId() {
        return clipId;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public int getShare() {
        return share;
    }

    public Map<String, User> getUsers() {
        return users;
    }

    public ArticleContent getContent() {
        return content;
    }

    public ArticleMeta getMeta() {
        return meta;
    }
}
