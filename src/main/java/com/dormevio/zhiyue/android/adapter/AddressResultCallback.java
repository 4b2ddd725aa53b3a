/*
 * Receives the outcome of a request started for the address panel handler. The flow matches
 * ActionResultCallback, but results go to the panel's resultListener rather than its
 * actionResultListener.
 */
package com.dormevio.zhiyue.android.adapter;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

class AddressResultCallback implements AsyncQueryTask.QueryCallback {
    final AddressPanel.AddressPanelHandler owner;

    AddressResultCallback(AddressPanel.AddressPanelHandler addressPanelHandler) {
        this.owner = addressPanelHandler;
    }

    @Override
    public void handle(Exception e, Object result, int count) {
        handleResult(e, (ActionMessage) result, count);
    }

    @Override
    public void onBegin() {
        if (this.owner.panel.progressListener != null) {
            this.owner.panel.progressListener.showLoading();
        }
    }

    public void handleResult(Exception e, ActionMessage actionMessage, int count) {
        // Loading is hidden before any branch runs, so the indicator clears on error as well as on
        // success.
        if (this.owner.panel.progressListener != null) {
            this.owner.panel.progressListener.hideLoading();
        }
        // A thrown error and a null reply are treated alike and pass no message; a non-zero code
        // passes the reply's own message.
        if (e != null || actionMessage == null) {
            if (this.owner.panel.resultListener != null) {
                this.owner.panel.resultListener.onError(null);
            }
        } else if (actionMessage.getCode() == 0) {
            if (this.owner.panel.resultListener != null) {
                this.owner.panel.resultListener.onSuccess();
            }
        } else if (this.owner.panel.resultListener != null) {
            this.owner.panel.resultListener.onError(actionMessage.getMessage());
        }
    }
}
