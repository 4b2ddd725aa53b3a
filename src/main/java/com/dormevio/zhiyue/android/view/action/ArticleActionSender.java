package com.dormevio.zhiyue.android.view.action;

/** Sends the user's actions on articles and items to the server. */
public class ArticleActionSender {

    public interface Callback {
        void handle(Exception e, com.dormevio.zhiyue.android.api.model.meta.ActionMessage result);
    }

    final com.dormevio.zhiyue.android.ZhiyueApplication application;

    public ArticleActionSender(com.dormevio.zhiyue.android.ZhiyueApplication application) {
        this.application = application;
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
                result.result = application.getZhiyueModel().reportCall(tel, itemId, catId);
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
}
