/*
 * Opens the detail screen of one order card. The order is fixed at construction rather than read
 * from the clicked view, and the activity's type value is forwarded together with a constant 0.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedListActivity.OrderListHolder.OrderCardHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OrderDetailClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        OrderPlacedDetailActivity.start(cardHolder.listHolder.outer.getActivity(), meta.getOrderId(), cardHolder.listHolder.outer.type, 0);
        NBSActionInstrumentation.onClickEventExit();
    }

    final OrderCardHolder cardHolder;

    final OrderOrderMeta meta;

    OrderDetailClickListener(OrderCardHolder cardHolder, OrderOrderMeta meta) {
        this.cardHolder = cardHolder;
        this.meta = meta;
    }
}
