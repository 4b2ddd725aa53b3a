/*
 * Runs model.follow(userId, flag) in an AsyncQueryTask for both follow and unfollow, which differ
 * only in the flag, and forwards onBegin and the outcome to FollowCallback on the main thread.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

/** Follows and unfollows users on the server; the callback hears the answer on the main thread. */
public class FollowManager {

    public abstract static class FollowCallback {
        public abstract void onBegin();

        public abstract void handle(Exception ex, ActionMessage actionMsg);
    }

    private final ZhiyueModel model;

    public FollowManager(ZhiyueModel model) {
        this.model = model;
    }

    public void follow(String userId, FollowCallback callback) {
        send(userId, true, callback);
    }

    public void unfollow(String userId, FollowCallback callback) {
        send(userId, false, callback);
    }

    /**
     * Each call starts its own task with nothing shared but the model.
     */
    private void send(final String userId, final boolean follow, final FollowCallback callback) {
        new AsyncQueryTask<ActionMessage>() {
            @Override
            protected void query(QueryResult result) throws Exception {
                result.result = model.follow(userId, follow);
            }
        }.setCallback(new AsyncQueryTask.QueryCallback<ActionMessage>() {
            @Override
            public void handle(Exception e, ActionMessage result, int count) {
                // When follow threw, e is set and result is null; the count is dropped.
                callback.handle(e, result);
            }

            @Override
            public void onBegin() {
                callback.onBegin();
            }
        }).execute();
    }
}
