/*
 * First step of denying a refund. It maps the clicked view to its order, hides the keyboard and
 * shows a confirmation dialog. Confirming runs a RefundConfirmClickListener holding the order id,
 * which sends the deny request and passes the result to DenyRefundCallback.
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
class DenyRefundClickListener
        implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null order means the holder found none for this view, and no dialog is shown.
        OrderOrderMeta meta = this.holder.getOrderMeta(v);
        if (meta != null) {
            final String orderId = meta.getOrderId();
            IntentUtil.hideSoftInput(v);
            // Only the confirm button, labelled with the OK string, is given a listener; the
            // second text is empty and the last argument is null.
            DialogUtils.showConfirmDialog(this.holder.outer.getActivity(), this.holder.inflater,
                    this.holder.outer.getString(R.string.order_deny_refund_text), "",
                    this.holder.outer.getString(R.string.btn_ok), new RefundConfirmClickListener(this, orderId),
                    null);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    final OrderListHolder holder;

    DenyRefundClickListener(OrderListHolder holder) {
        this.holder = holder;
    }

}
