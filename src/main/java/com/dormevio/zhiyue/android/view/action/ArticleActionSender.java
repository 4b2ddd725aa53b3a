/*
 * Reports the user's actions on articles and items to the server through the app's model, each on
 * its own AsyncQueryTask, so the calling thread does not wait. reportCall for an article,
 * reportLinkOpen and sendClipClick set no callback. reportCall for a provider item copies the
 * server's count into the item and then calls the callback. sendAction records a click through
 * ClickTracker and does not go through the model.
 */
package com.dormevio.zhiyue.android.view.action;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;
import com.dormevio.zhiyue.android.view.stats.ClickTracker;

/** Sends the user's actions on articles and items to the server. */
public class ArticleActionSender {
    private final ZhiyueApplication app;

    public ArticleActionSender(ZhiyueApplication app) {
        this.app = app;
    }

    /** Reports a call to the phone number from the article, in the background. */
    public void reportCall(String phone, String articleId, String catId, String clipId, String entry) {
        // The phone number is sent as the action's value, together with clipId and entry.
        send("call", articleId, phone, clipId, entry);
    }

    /** Reports a link of the article that was opened, in the background. */
    public void reportLinkOpen(String url, String articleId) {
        // A link has no clip or entry, so both are sent as null.
        send("link", articleId, url, null, null);
    }

    private void send(final String action, final String articleId, final String value, final String clipId,
            final String entry) {
        // No callback is set, so the caller never hears whether the report succeeded.
        new AsyncQueryTask<Object>() {
            @Override
            protected void query(QueryResult result) throws Exception {
                app.getZhiyueModel().sendArticleAction(action, articleId, value, clipId, entry);
            }
        }.execute();
    }

    /** Reports a click on the clip at position pos of the "more" sheet; the answer is not waited for. */
    public void sendClipClick(final String pos, final String clipId) {
        new AsyncQueryTask<ActionMessage>() {
            @Override
            protected void query(QueryResult result) throws Exception {
                // The server's answer is stored in result, but with no callback set it reaches no
                // caller.
                result.result = app.getZhiyueModel().sendClipClick(pos, clipId);
            }
        }.execute();
    }

    public interface Callback {
        void handle(Exception e, ActionMessage result);
    }

    /**
     * Reports a call to the provider item; once the server has counted it, item holds the new
     * count and the callback gets the answer (or the error).
     */
    public void reportCall(final String tel, final String itemId, final String catId,
                           final SpItem item, final Callback callback) {
        new AsyncQueryTask<SpItem>() {
            @Override
            protected void query(QueryResult result) throws Exception {
                // Runs in the background; the server returns the item with its updated count.
                result.result = app.getZhiyueModel().reportCall(tel, itemId, catId);
            }
        }.setCallback(new AsyncQueryTask.QueryCallback<SpItem>() {
            @Override
            public void handle(Exception e, SpItem counted, int count) {
                // The item's count changes only on success, and it takes the value from the
                // server's copy.
                if (e == null) {
                    item.setTimes(counted.getTimes());
                }
                // On success, the callback gets ActionMessage(0, "") instead of the server's
                // answer; on failure, it gets null together with the error.
                callback.handle(e, e == null ? new ActionMessage(0, "") : null);
            }

            @Override
            public void onBegin() {
            }
        }).execute();
    }

    /** Reports an action on targetId from source. */
    public void sendAction(String targetId, String action, Object callback, String extra, String source) {
        // Empty strings fill the three middle fields that the tracker takes.
        new ClickTracker().track(source, action, "", "", "", targetId, extra);
    }
}
