/*
 * Handles the result of the deny-refund request sent by RefundConfirmClickListener. onBegin shows
 * the header spinner, and handle casts the result to ActionMessage for handleResult. handleResult
 * clears the spinner and the progress dialog. It then shows either the failure text or, after
 * raising changedCount and reloading the orders, the deny-refund success notice. The screen is
 * reached through refundConfirm.denyRefundClick.holder.outer.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask.QueryCallback;

class DenyRefundCallback
        implements QueryCallback {

    @Override
    public void handle(Exception exception, Object result, int count) {
        // A result of any type other than ActionMessage throws ClassCastException here; null
        // passes the cast and is treated as failure below.
        handleResult(exception, (ActionMessage) result, count);
    }

    @Override
    public void onBegin() {
        this.refundConfirm.denyRefundClick.holder.outer.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
    }

    /**
     * count is part of the callback signature but is not read.
     */
    public void handleResult(Exception exception, ActionMessage response, int count) {
        // The spinner and the progress dialog are cleared before either branch, so
        // neither stays up after a result.
        this.refundConfirm.denyRefundClick.holder.outer.findViewById(R.id.header_progress).setVisibility(View.GONE);
        if (refundConfirm.denyRefundClick.holder.progressDialog != null) {
            refundConfirm.denyRefundClick.holder.progressDialog.dismiss();
        }
        // The exception is checked first, so a response with code 0 still counts as a failure when
        // an exception is present; a null response or non-zero code fails as well.
        if (exception != null || response == null || response.getCode() != 0) {
            String message = refundConfirm.denyRefundClick.holder.outer.getString(R.string.action_fail);
            // Exception text comes before the server message with no separator; with neither
            // present the failure string stands alone.
            StringBuilder details = new StringBuilder();
            if (exception != null) {
                details.append(exception.getMessage());
            }
            if (response != null) {
                details.append(response.getMessage());
            }
            refundConfirm.denyRefundClick.holder.outer.noticeMessage(message + details);
        } else {
            // Only this branch raises changedCount and reloads; a failure leaves the list
            // untouched.
            refundConfirm.denyRefundClick.holder.outer.changedCount++;
            refundConfirm.denyRefundClick.holder.outer.refreshOrders();
            refundConfirm.denyRefundClick.holder.outer.notice(R.string.order_deny_refund_success);
        }
    }

    final RefundConfirmClickListener refundConfirm;

    DenyRefundCallback(RefundConfirmClickListener refundConfirm) {
        this.refundConfirm = refundConfirm;
    }
}
