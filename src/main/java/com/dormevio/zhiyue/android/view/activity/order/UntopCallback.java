/*
 * Reports the outcome of un-pinning one product to its row and the list. onBegin shows the header
 * progress and disables the edit control, and handle forwards the result as an ActionMessage to
 * onResult. onResult restores both, then relabels the button, clears the pin flag and redraws, or
 * shows the failure.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.tasks.ActionTask;

import java.util.HashMap;

class UntopCallback implements ActionTask.Callback {
    final UntopClickListener clickListener;
    final View view;

    UntopCallback(UntopClickListener clickListener, View view) {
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
        // Success only when there is no exception, a message is present and its code is 0.
        if (e == null && message != null && message.getCode() == 0) {
            ((TextView) view.findViewById(R.id.text_product_top)).setText(R.string.btn_top_product_shop);
            clickListener.adapter.activity.showNotice(R.string.untop_success);
            clickListener.adapter.activity.currentProduct.setProductPin(false);
            // Resetting the adapter's selectedMap drops any checked rows before
            // notifyDataSetChanged redraws.
            clickListener.adapter.selectedMap = new HashMap<>();
            clickListener.adapter.activity.refreshSelection();
            clickListener.adapter.activity.productAdapter.notifyDataSetChanged();
        } else {
            // The failure notice appends the exception message and the server message to the fail
            // string when they exist.
            clickListener.adapter.activity.showNoticeText(clickListener.adapter.activity.getString(R.string.action_fail)
                    + (e != null ? e.getMessage() : "")
                    + (message != null ? message.getMessage() : ""));
        }
    }
}
