package com.dormevio.zhiyue.android.view.action;

/** Sends the user's actions on articles and items to the server. */
public class ArticleActionSender {
    private final com.dormevio.zhiyue.android.ZhiyueApplication app;

    public ArticleActionSender(com.dormevio.zhiyue.android.ZhiyueApplication app) {
        this.app = app;
    }

    /** Reports a call to the phone number from the article, in the background. */
    public void reportCall(String phone, String articleId, String catId, String clipId, String entry) {
        send("call", articleId, phone, clipId, entry);
    }

    /** Reports a link of the article that was opened, in the background. */
    public void reportLinkOpen(String url, String articleId) {
        send("link", articleId, url, null, null);
    }

    private void send(final String action, final String articleId, final String value, final String clipId,
            final String entry) {
        new com.dormevio.zhiyue.android.view.stats.AsyncQueryTask<Object>() {
            @Override
            protected void query(QueryResult result) throws Exception {
                app.getZhiyueModel().sendArticleAction(action, articleId, value, clipId, entry);
            }
        }.execute();
    }

    /** Reports a click on the clip at position pos of the "more" sheet; the answer is not waited for. */
    public void sendClipClick(final String pos, final String clipId) {
        new com.dormevio.zhiyue.android.view.stats.AsyncQueryTask<com.dormevio.zhiyue.android.api.model.meta.ActionMessage>() {
            @Override
            protected void query(QueryResult result) throws Exception {
                result.result = app.getZhiyueModel().sendClipClick(pos, clipId);
            }
        }.execute();
    }

    public interface Callback {
        void handle(Exception e, com.dormevio.zhiyue.android.api.model.meta.ActionMessage result);
    }

    /**
     * Reports a call to the provider item; once the server has counted it, item holds the new
     * count and the callback gets the answer (or the error).
     */
    public void reportCall(final String tel, final String itemId, final String catId,
                           final com.dormevio.zhiyue.android.model.meta.sp.SpItem item, final Callback callback) {
        new com.dormevio.zhiyue.android.view.stats.AsyncQueryTask<com.dormevio.zhiyue.android.model.meta.sp.SpItem>() {
            @Override
            protected void query(QueryResult result) throws Exception {
                result.result = app.getZhiyueModel().reportCall(tel, itemId, catId);
            }
        }.setCallback(new com.dormevio.zhiyue.android.view.stats.AsyncQueryTask.QueryCallback<com.dormevio.zhiyue.android.model.meta.sp.SpItem>() {
            @Override
            public void handle(Exception e, com.dormevio.zhiyue.android.model.meta.sp.SpItem counted, int count) {
                if (e == null) {
                    item.setTimes(counted.getTimes());
                }
                callback.handle(e, e == null ? new com.dormevio.zhiyue.android.api.model.meta.ActionMessage(0, "") : null);
            }

            @Override
            public void onBegin() {
            }
        }).execute();
    }

    /** Reports an action on targetId from source. */
    public void sendAction(String targetId, String action, Object callback, String extra, String source) {
        new com.dormevio.zhiyue.android.view.stats.ClickTracker().track(source, action, "", "", "", targetId, extra);
    }
}
