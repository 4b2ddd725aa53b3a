/*
 * Runs when the user confirms denying a refund. It opens the holder's progress dialog with the
 * dealing-refund text, then asks the order manager to deny the refund for the stored order id,
 * with DenyRefundCallback reporting the outcome.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.widget.DialogUtils.DialogClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RefundConfirmClickListener
        implements DialogClickListener {

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The dialog is shown before the request so that DenyRefundCallback finds
        // holder.progressDialog set when it dismisses it.
        denyRefundClick.holder.showProgressDialog(R.string.order_dealing_refund_text);
        denyRefundClick.holder.outer.orderManager.denyRefund(orderId, new DenyRefundCallback(this));
        NBSActionInstrumentation.onClickEventExit();
    }

    final DenyRefundClickListener denyRefundClick;
    final String orderId;

    RefundConfirmClickListener(DenyRefundClickListener denyRefundClick, String orderId) {
        this.denyRefundClick = denyRefundClick;
        this.orderId = orderId;
    }
}
