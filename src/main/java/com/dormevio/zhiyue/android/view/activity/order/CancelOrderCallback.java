/*
 * Receives the result of the asynchronous cancel request started by CancelOrderConfirmListener and
 * updates the order list screen. onBegin shows the header spinner. handle casts the raw result to
 * ActionMessage and passes it to handleResult, which hides the spinner and dismisses the holder's
 * progress dialog. It then either reports the failure or raises changedCount, reloads the orders
 * and shows the success notice. All screen access goes through
 * cancelConfirmClick.cancelOrderClick.holder.outer.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask.QueryCallback;

class CancelOrderCallback implements QueryCallback {

    @Override
    public void handle(Exception exception, Object result, int count) {
        // The cast expects the query task to deliver an ActionMessage or null; any other type
        // throws ClassCastException here, and null passes on to be treated as failure.
        handleResult(exception, (ActionMessage) result, count);
    }

    @Override
    public void onBegin() {
        cancelConfirmClick.cancelOrderClick.holder.outer.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
    }

    /**
     * count is accepted to match the callback shape but is not read.
     */
    public void handleResult(Exception exception, ActionMessage response, int count) {
        // Both indicators are cleared before the outcome is checked, so neither is
        // left showing.
        cancelConfirmClick.cancelOrderClick.holder.outer.findViewById(R.id.header_progress).setVisibility(View.GONE);
        if (cancelConfirmClick.cancelOrderClick.holder.progressDialog != null) {
            cancelConfirmClick.cancelOrderClick.holder.progressDialog.dismiss();
        }
        // A code other than 0 fails even without an exception, so a response with code 1 shows the
        // failure text followed by the server's message.
        if (exception != null || response == null || response.getCode() != 0) {
            String message = cancelConfirmClick.cancelOrderClick.holder.outer.getString(R.string.action_fail);
            // Exception text comes first and the server message second, joined with no separator;
            // with neither present the failure string is shown alone.
            StringBuilder details = new StringBuilder();
            if (exception != null) {
                details.append(exception.getMessage());
            }
            if (response != null) {
                details.append(response.getMessage());
            }
            cancelConfirmClick.cancelOrderClick.holder.outer.noticeMessage(message + details);
        } else {
            cancelConfirmClick.cancelOrderClick.holder.outer.changedCount++;
            cancelConfirmClick.cancelOrderClick.holder.outer.refreshOrders();
            cancelConfirmClick.cancelOrderClick.holder.outer.notice(R.string.order_cancel_success_text);
        }
    }

    final CancelOrderConfirmListener cancelConfirmClick;

    CancelOrderCallback(CancelOrderConfirmListener cancelConfirmClick) {
        this.cancelConfirmClick = cancelConfirmClick;
    }
}
