/*
 * Sends a request for the order behind the clicked view and hands the result to
 * ConfirmOrderCallback. The request goes through the order manager's cancelOrder call with two
 * empty strings. The button is disabled while the request runs, and the callback re-enables it.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedListActivity.OrderListHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ConfirmOrderClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        OrderOrderMeta meta = holder.getOrderMeta(v);
        if (meta != null) {
            final String orderId = meta.getOrderId();
            // Disabling before the request means repeated taps cannot start another request from
            // this button until the callback re-enables it.
            v.setEnabled(false);
            holder.outer.orderManager.cancelOrder(orderId, "", "", new ConfirmOrderCallback(this, v));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    final OrderListHolder holder;

    ConfirmOrderClickListener(OrderListHolder holder) {
        this.holder = holder;
    }
}
