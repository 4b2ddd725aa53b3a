/*
 * Carries the sender's userName and the thanks' content, readable only through getters.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual.bean;

/** A thank-you another user sent for the user's help. */
public class MutualNewThankItem {
    private String userName;
    private String content;

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }
}
