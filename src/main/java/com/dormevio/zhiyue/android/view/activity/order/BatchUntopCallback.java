/*
 * Receives the outcome of a batch un-pin request for the product list screen. onBegin shows
 * progress and disables the edit control before the request. handle casts the result to
 * ActionMessage and passes it to onResult.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.tasks.ActionTask;

import java.util.HashMap;

class BatchUntopCallback implements ActionTask.Callback {
    final BatchUntopClickListener listener;

    BatchUntopCallback(BatchUntopClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void handle(Exception e, Object result, int count) {
        onResult(e, (ActionMessage) result, count);
    }

    @Override
    public void onBegin() {
        // onResult hides the progress again and re-enables the edit control on every
        // outcome.
        listener.activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
        listener.activity.findViewById(R.id.text_item_edit).setEnabled(false);
    }

    public void onResult(Exception e, ActionMessage message, int count) {
        listener.activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
        listener.activity.findViewById(R.id.text_item_edit).setEnabled(true);
        // Success requires a null exception, a non-null message and a code of 0.
        if (e == null && message != null && message.getCode() == 0) {
            listener.activity.showNotice(R.string.untop_success);
            // Replacing the static selection with an empty map clears every checked row.
            // refreshSelection and reloadProducts then update the screen.
            ShopProductListActivity.selectedPositions = new HashMap<>();
            listener.activity.refreshSelection();
            listener.activity.reloadProducts();
        } else {
            // On failure the notice joins the fail string with the exception message and the
            // server message, each when present.
            listener.activity.showNoticeText(listener.activity.getString(R.string.action_fail)
                    + (e != null ? e.getMessage() : "")
                    + (message != null ? message.getMessage() : ""));
        }
    }
}
