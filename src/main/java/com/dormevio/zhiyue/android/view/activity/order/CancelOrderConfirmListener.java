/*
 * Runs when the user confirms cancelling an order. It opens the holder's progress dialog, then
 * asks the activity's order manager to cancel the stored order id with a CancelOrderCallback,
 * which later dismisses that dialog and reports the outcome.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.widget.DialogUtils.DialogClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CancelOrderConfirmListener
        implements DialogClickListener {

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The dialog is opened before the request starts because CancelOrderCallback dismisses
        // holder.progressDialog when the result arrives.
        cancelOrderClick.holder.showProgressDialog(R.string.order_cancle_dialog_title);
        cancelOrderClick.holder.outer.orderManager.cancelOrder(orderId, "", "", new CancelOrderCallback(this));
        NBSActionInstrumentation.onClickEventExit();
    }

    final CancelOrderClickListener cancelOrderClick;
    final String orderId;

    CancelOrderConfirmListener(CancelOrderClickListener cancelOrderClick, String orderId) {
        this.cancelOrderClick = cancelOrderClick;
        this.orderId = orderId;
    }
}
