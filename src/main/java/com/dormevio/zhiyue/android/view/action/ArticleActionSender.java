package com.dormevio.zhiyue.android.view.action;

/** Sends the user's actions on articles and items to the server. */
public class ArticleActionSender {

    private com.dormevio.zhiyue.android.ZhiyueApplication application;

    public ArticleActionSender(com.dormevio.zhiyue.android.ZhiyueApplication application) {
        this.application = application;
    }

    /** Reports a click on the clip at position pos of the "more" sheet; the answer is not waited for. */
    public void sendClipClick(final String pos, final String clipId) {
        new com.dormevio.zhiyue.android.view.stats.AsyncQueryTask<com.dormevio.zhiyue.android.api.model.meta.ActionMessage>() {
            @Override
            protected void query(QueryResult result) throws Exception {
                result.result = application.getZhiyueModel().sendClipClick(pos, clipId);
            }
        }.execute();
    }
}
