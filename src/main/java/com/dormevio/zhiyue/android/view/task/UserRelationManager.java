/*
 * Sends model.blacklist(userId, add) in an AsyncQueryTask and packs the error and the
 * ActionMessage into a RelationResult for a single callback. Adding goes through a static helper
 * that builds a throwaway manager around the given model, while removing needs an instance.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

/** Adds users to and removes them from the signed-in user's blacklist on the server. */
public class UserRelationManager {

    public interface RelationCallback {
        void onResult(RelationResult result);
    }

    /** The server's answer, or the error that kept it from coming. */
    public static class RelationResult {
        public Exception error;
        public ActionMessage actionMessage;

        /**
         * The server's message wins, then the exception's, then null. A message "blocked" beats
         * any error; with no message, an error "timeout" gives "timeout".
         */
        public String getErrorMessage() {
            if (actionMessage != null && actionMessage.getMessage() != null) {
                return actionMessage.getMessage();
            }
            return error == null ? null : error.getMessage();
        }
    }

    private final ZhiyueModel model;

    public UserRelationManager(ZhiyueModel model) {
        this.model = model;
    }

    public static void addToBlacklist(ZhiyueModel model, String userId, RelationCallback callback) {
        // A new manager for each call; nothing is kept between calls.
        new UserRelationManager(model).send(userId, true, callback);
    }

    public void removeFromBlacklist(String userId, RelationCallback callback) {
        send(userId, false, callback);
    }

    private void send(final String userId, final boolean add, final RelationCallback callback) {
        new AsyncQueryTask<ActionMessage>() {
            @Override
            protected void query(QueryResult result) throws Exception {
                result.result = model.blacklist(userId, add);
            }
        }.setCallback(new AsyncQueryTask.QueryCallback<ActionMessage>() {
            @Override
            public void handle(Exception e, ActionMessage message, int count) {
                // error is set only when blacklist threw, and then actionMessage is null.
                RelationResult result = new RelationResult();
                result.error = e;
                result.actionMessage = message;
                callback.onResult(result);
            }

            // RelationCallback has no begin event, so nothing is reported before the call.
            @Override
            public void onBegin() {
            }
        }).execute();
    }
}
