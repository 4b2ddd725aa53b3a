/*
 * Carries the result of a batch put-online request back to the product list screen. onBegin shows
 * progress and disables the edit control. handle forwards the outcome to onResult, which restores
 * both before acting on success or failure.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.tasks.ActionTask;

import java.util.HashMap;

class BatchOnlineCallback implements ActionTask.Callback {
    final BatchOnlineClickListener listener;

    BatchOnlineCallback(BatchOnlineClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void handle(Exception e, Object result, int count) {
        onResult(e, (ActionMessage) result, count);
    }

    @Override
    public void onBegin() {
        listener.activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
        listener.activity.findViewById(R.id.text_item_edit).setEnabled(false);
    }

    public void onResult(Exception e, ActionMessage message, int count) {
        listener.activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
        listener.activity.findViewById(R.id.text_item_edit).setEnabled(true);
        // Counts as success only with no exception, a non-null message and code 0.
        if (e == null && message != null && message.getCode() == 0) {
            listener.activity.showNotice(R.string.online_success);
            ShopProductListActivity.selectedPositions = new HashMap<>();
            // The adapter is pointed at the new map too, so the list's checked states and the
            // static selection stay the same object after the reset.
            listener.activity.productAdapter.checkedStates = ShopProductListActivity.selectedPositions;
            listener.activity.refreshSelection();
            listener.activity.reloadProducts();
        } else {
            // Builds the error from the fail string plus whichever of the exception message and
            // the server message exist.
            listener.activity.showNoticeText(listener.activity.getString(R.string.action_fail)
                    + (e != null ? e.getMessage() : "")
                    + (message != null ? message.getMessage() : ""));
        }
    }
}
