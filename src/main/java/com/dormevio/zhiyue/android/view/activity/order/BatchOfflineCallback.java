/*
 * Reports the result of a batch take-offline request back to the product list screen. onBegin
 * shows the header progress and disables the edit control. handle forwards the outcome to
 * onResult, which undoes both, then either clears the selection and reloads or shows the failure
 * text.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.tasks.ActionTask;

import java.util.HashMap;

class BatchOfflineCallback implements ActionTask.Callback {
    final BatchOfflineClickListener listener;

    BatchOfflineCallback(BatchOfflineClickListener listener) {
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
        // Success needs all three: no exception, a non-null message and code 0. Anything else
        // falls to the failure branch.
        if (e == null && message != null && message.getCode() == 0) {
            listener.activity.showNotice(R.string.offline_success);
            // A fresh map replaces the shared static selection, so no row stays checked after the
            // reload.
            ShopProductListActivity.selectedPositions = new HashMap<>();
            listener.activity.refreshSelection();
            listener.activity.reloadProducts();
        } else {
            // The notice is the generic fail string followed by the exception message and the
            // server message, each only when present. With both null it is the bare fail string.
            listener.activity.showNoticeText(listener.activity.getString(R.string.action_fail)
                    + (e != null ? e.getMessage() : "")
                    + (message != null ? message.getMessage() : ""));
        }
    }
}
