/*
 * Starts the cancel flow for the order behind a clicked view. The holder maps the view to its
 * order; if one is found, the keyboard is hidden and a confirmation dialog is shown. The dialog's
 * confirm action is a CancelOrderConfirmListener carrying the order id, which sends the request
 * and hands the result to CancelOrderCallback.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.utils.IntentUtil;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedListActivity.OrderListHolder;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CancelOrderClickListener
        implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When the holder finds no order for the view, no dialog appears and the click only passes
        // through the instrumentation calls.
        OrderOrderMeta meta = holder.getOrderMeta(v);
        if (meta != null) {
            final String orderId = meta.getOrderId();
            IntentUtil.hideSoftInput(v);
            // The order id is captured as a String, so the confirm listener no longer needs the
            // view. Only the confirm button is given a listener; the last argument is null.
            DialogUtils.showConfirmDialog(this.holder.outer.getActivity(), this.holder.inflater,
                    holder.outer.getString(R.string.order_cancle_dialog_text), "",
                    holder.outer.getString(R.string.order_cancel_text), new CancelOrderConfirmListener(this, orderId),
                    null);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    final OrderListHolder holder;

    CancelOrderClickListener(OrderListHolder holder) {
        this.holder = holder;
    }
}
