/*
 * Handles the result of the request sent by ConfirmOrderClickListener. onBegin shows the header
 * spinner, and handle casts the result to ActionMessage for handleResult. handleResult hides the
 * spinner and re-enables the clicked button stored in view. It then either shows the failure text
 * or raises changedCount and reloads the orders, with no progress dialog to dismiss and no success
 * notice.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask.QueryCallback;

class ConfirmOrderCallback
        implements QueryCallback {

    @Override
    public void handle(Exception exception, Object result, int count) {
        handleResult(exception, (ActionMessage) result, count);
    }

    @Override
    public void onBegin() {
        this.confirmOrderClick.holder.outer.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
    }

    public void handleResult(Exception exception, ActionMessage response, int count) {
        this.confirmOrderClick.holder.outer.findViewById(R.id.header_progress).setVisibility(View.GONE);
        // This undoes the setEnabled(false) from the click listener, so the button can be pressed
        // again after success or failure alike.
        view.setEnabled(true);
        // Failure covers a thrown exception, a null response or any non-zero code. The details
        // append the exception text and then the server message, with no separator.
        if (exception != null || response == null || response.getCode() != 0) {
            String message = confirmOrderClick.holder.outer.getString(R.string.action_fail);
            StringBuilder details = new StringBuilder();
            if (exception != null) {
                details.append(exception.getMessage());
            }
            if (response != null) {
                details.append(response.getMessage());
            }
            confirmOrderClick.holder.outer.noticeMessage(message + details);
        } else {
            confirmOrderClick.holder.outer.changedCount++;
            confirmOrderClick.holder.outer.refreshOrders();
        }
    }

    final ConfirmOrderClickListener confirmOrderClick;
    /**
     * The button that was disabled when the request started.
     */
    final View view;

    ConfirmOrderCallback(ConfirmOrderClickListener confirmOrderClick, View view) {
        this.confirmOrderClick = confirmOrderClick;
        this.view = view;
    }
}
