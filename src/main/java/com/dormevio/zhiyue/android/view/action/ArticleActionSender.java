package com.dormevio.zhiyue.android.view.action;

/** Sends the user's actions on articles and items to the server. */
public class ArticleActionSender {

    private com.dormevio.zhiyue.android.ZhiyueApplication application;

    public ArticleActionSender(com.dormevio.zhiyue.android.ZhiyueApplication application) {
        this.application = application;
    }

    /** Reports an action on targetId from source. */
    public void sendAction(String targetId, String action, Object callback, String extra, String source) {
        new com.dormevio.zhiyue.android.view.stats.ClickTracker().track(source, action, "", "", "", targetId, extra);
    }
}
