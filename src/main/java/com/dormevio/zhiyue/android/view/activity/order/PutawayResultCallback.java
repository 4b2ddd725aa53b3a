/*
 * Handles the result of putting a product on sale from a product row. handle casts the result to
 * ActionMessage and passes it to onPutawayResult. On success, that method switches the row label,
 * clears the adapter's selection map and reloads the product list; on failure it shows a combined
 * notice.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

import java.util.HashMap;

/**
 * 商品上架回调操作
 */
class PutawayResultCallback implements AsyncQueryTask.QueryCallback {
    /**
     * The holder, and through it the list activity, is reached via this click listener, so both
     * must still be usable when the result arrives.
     */
    final OnlineProductClickListener clickListener;
    /**
     * The row view whose putaway label is switched to the undercarriage text on success.
     */
    final View view;

    PutawayResultCallback(OnlineProductClickListener clickListener, View view) {
        this.clickListener = clickListener;
        this.view = view;
    }

    @Override
    public void handle(Exception e, Object result, int count) {
        onPutawayResult(e, (ActionMessage) result, count);
    }

    /**
     * Shows the spinner and disables editing while the request runs.
     * onPutawayResult undoes both first, on success and on failure.
     */
    @Override
    public void onBegin() {
        clickListener.holder.activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
        clickListener.holder.activity.findViewById(R.id.text_item_edit).setEnabled(false);
    }

    public void onPutawayResult(Exception e, final ActionMessage message,
                                final int count) {
        clickListener.holder.activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
        clickListener.holder.activity.findViewById(R.id.text_item_edit).setEnabled(true);
        // Success needs all three conditions: no exception, a non-null message and code 0. A
        // non-zero code with no exception still counts as a failure.
        if ((e == null) && (message != null) && (message.getCode() == 0)) {
            clickListener.holder.activity.showNotice(R.string.online_success);
            ((TextView) this.view.findViewById(R.id.text_product_putaway)).setText(R.string.btn_product_undercarriage);
            // The selection is reset to a new empty map before the list is reloaded.
            clickListener.holder.activity.productAdapter.selectedMap = new HashMap<>();
            clickListener.holder.activity.reloadProducts();
            clickListener.holder.activity.productAdapter.notifyDataSetChanged();
        } else {
            // The failure text is the generic fail string, followed by the exception message and
            // then the server message, each only when present. For example, a reply with code 3
            // and message "X" shows the fail string followed by "X".
            String errorText = clickListener.holder.activity.getString(R.string.action_fail)
                    + (e != null ? e.getMessage() : "")
                    + (message != null ? message.getMessage() : "");
            clickListener.holder.activity.showNoticeText(errorText);
        }
    }
}
