/*
 * Opens the customer appeal screen for the order behind the clicked view, after hiding the
 * keyboard. When the holder finds no order for the view, the click does nothing beyond the
 * instrumentation calls.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.utils.IntentUtil;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedListActivity.OrderListHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CustomerAppealClickListener
        implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        OrderOrderMeta meta = holder.getOrderMeta(v);
        if (meta != null) {
            final String orderId = meta.getOrderId();
            IntentUtil.hideSoftInput(v);
            // The pay type goes through Integer.valueOf and back to a String before being passed
            // to start. getPay() must be non-null here or the call throws, and the final 2 is
            // forwarded unchanged.
            OrderCustomerAppealActivity.start(holder.outer.getActivity(), orderId,
                    Integer.valueOf(meta.getPay().getType()).toString(), 2);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    final OrderListHolder holder;

    CustomerAppealClickListener(OrderListHolder holder) {
        this.holder = holder;
    }
}
