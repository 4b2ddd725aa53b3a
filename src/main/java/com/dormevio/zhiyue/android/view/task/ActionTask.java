/*
 * AsyncTask wrapper for one server action supplied as a Callback, reducing the outcome to an ok
 * flag and a message.
 */
package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;

import org.apache.http.HttpException;

/**
 * Runs the callback's execute() off the main thread, then onResult on it: ok when the message has
 * code 0. A thrown exception becomes a code -1 message with its text.
 */
public class ActionTask extends AsyncTask<Void, Void, ActionMessage> {

    public interface Callback {
        ActionMessage execute() throws HttpException, ApiException;

        void onResult(boolean ok, ActionMessage message);
    }

    private final Callback callback;

    public ActionTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected ActionMessage doInBackground(Void... voids) {
        try {
            return callback.execute();
        } catch (Exception e) {
            // Catches every exception, not only the declared ones, so onResult always gets a
            // message; its text is whatever getMessage returns, possibly null.
            return new ActionMessage(-1, e.getMessage());
        }
    }

    @Override
    protected void onPostExecute(ActionMessage message) {
        // A null message, from execute returning null, counts as not ok.
        callback.onResult(message != null && message.getCode() == 0, message);
    }
}
