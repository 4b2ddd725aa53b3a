/*
 * Holds only an article's id and title, with getters and no setters.
 */
package com.dormevio.zhiyue.android.api.model.meta;

/** An article as a message of the message center names it. */
public class MsgLstArticle {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
