/*
 * Updates ShopProductListActivity around a put-on-sale request. onBegin shows progress and
 * disables the edit button. onResult restores both, then on success relabels the row's button and
 * resets the selection, and on failure shows the error text.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.tasks.ActionTask;

import java.util.HashMap;

/**
 * Handles the result of a single-product on-sale request started by OnlineClickListener, as
 * OfflineCallback does for off sale.
 */
class OnlineCallback implements ActionTask.Callback {
    final OnlineClickListener clickListener;
    final View view;

    OnlineCallback(OnlineClickListener clickListener, View view) {
        this.clickListener = clickListener;
        this.view = view;
    }

    @Override
    public void handle(Exception e, Object result, int count) {
        // result must be an ActionMessage or null; any other type fails the cast.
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
        // Success needs no exception, a non-null message and code 0; a message with any other code
        // counts as a failure.
        if (e == null && message != null && message.getCode() == 0) {
            clickListener.adapter.activity.showNotice(R.string.online_success);
            ((TextView) view.findViewById(R.id.text_product_putaway)).setText(R.string.btn_product_undercarriage);
            clickListener.adapter.activity.currentProduct.setOnSale(true);
            // A fresh empty map, so no product stays selected after the change.
            clickListener.adapter.selectedMap = new HashMap<>();
            clickListener.adapter.activity.refreshSelection();
            clickListener.adapter.activity.productAdapter.notifyDataSetChanged();
        } else {
            // The reasons are appended to the failure text; when both are null only the bare
            // failure text is shown, and an exception without a message adds "null".
            clickListener.adapter.activity.showNoticeText(clickListener.adapter.activity.getString(R.string.action_fail)
                    + (e != null ? e.getMessage() : "")
                    + (message != null ? message.getMessage() : ""));
        }
    }
}
