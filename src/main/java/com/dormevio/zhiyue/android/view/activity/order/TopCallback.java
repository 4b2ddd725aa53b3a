/*
 * Carries the outcome of pinning one product back to its row. onBegin shows the header progress
 * and disables the edit control, and handle casts the result to ActionMessage and forwards it.
 * onResult restores both, then either marks the product pinned or reports the failure.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.tasks.ActionTask;

import java.util.HashMap;

class TopCallback implements ActionTask.Callback {
    final TopClickListener clickListener;
    final View view;

    TopCallback(TopClickListener clickListener, View view) {
        this.clickListener = clickListener;
        this.view = view;
    }

    @Override
    public void handle(Exception e, Object result, int count) {
        onResult(e, (ActionMessage) result, count);
    }

    @Override
    public void onBegin() {
        clickListener.adapter.activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
        clickListener.adapter.activity.findViewById(R.id.text_item_edit).setEnabled(false);
    }

    public void onResult(Exception e, ActionMessage message, int count) {
        clickListener.adapter.activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
        clickListener.adapter.activity.findViewById(R.id.text_item_edit).setEnabled(true);
        // Success needs no exception, a non-null message and code 0.
        if (e == null && message != null && message.getCode() == 0) {
            ((TextView) view.findViewById(R.id.text_product_top)).setText(R.string.btn_untop_product);
            clickListener.adapter.activity.showNotice(R.string.top_success);
            clickListener.adapter.activity.currentProduct.setProductPin(true);
            // The adapter's selection is reset to an empty map before the list is redrawn with the
            // updated pin flag.
            clickListener.adapter.selectedMap = new HashMap<>();
            clickListener.adapter.activity.refreshSelection();
            clickListener.adapter.activity.productAdapter.notifyDataSetChanged();
        } else {
            // The failure text is the fail string followed by the exception message and the server
            // message, each only if present.
            clickListener.adapter.activity.showNoticeText(clickListener.adapter.activity.getString(R.string.action_fail)
                    + (e != null ? e.getMessage() : "")
                    + (message != null ? message.getMessage() : ""));
        }
    }
}
