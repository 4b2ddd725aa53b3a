/*
 * Receives the outcome of an action submitted by ActionClickListener and reaches the panel through
 * that listener's handler. onBegin shows the progress indicator, and handle hides it and routes
 * the result. An exception or a missing reply becomes onError(null), code 0 becomes onSuccess, and
 * any other code becomes onError with the reply's message.
 */
package com.dormevio.zhiyue.android.adapter;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

class ActionResultCallback implements AsyncQueryTask.QueryCallback {
    final ActionClickListener owner;

    ActionResultCallback(ActionClickListener actionClickListener) {
        this.owner = actionClickListener;
    }

    @Override
    public void handle(Exception e, Object result, int count) {
        // The raw result is cast to ActionMessage, so a result of any other type throws
        // ClassCastException here.
        handleResult(e, (ActionMessage) result, count);
    }

    @Override
    public void onBegin() {
        if (this.owner.owner.panel.progressListener != null) {
            this.owner.owner.panel.progressListener.showLoading();
        }
    }

    public void handleResult(Exception e, ActionMessage actionMessage, int count) {
        if (this.owner.owner.panel.progressListener != null) {
            this.owner.owner.panel.progressListener.hideLoading();
        }
        if (e != null || actionMessage == null) {
            if (this.owner.owner.panel.actionResultListener != null) {
                this.owner.owner.panel.actionResultListener.onError(null);
            }
        } else if (actionMessage.getCode() == 0) {
            if (this.owner.owner.panel.actionResultListener != null) {
                this.owner.owner.panel.actionResultListener.onSuccess();
            }
        } else if (this.owner.owner.panel.actionResultListener != null) {
            this.owner.owner.panel.actionResultListener.onError(actionMessage.getMessage());
        }
    }
}
