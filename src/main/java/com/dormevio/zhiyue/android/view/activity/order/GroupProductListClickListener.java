/*
 * Opens the group product order list for one order, using values fixed when the listener was
 * built: the order meta, a status number and a tag name. Unlike the list-holder listeners, it does
 * not look the order up from the clicked view.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedListActivity.OrderListHolder.OrderItemHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GroupProductListClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // status becomes a String by concatenation with "", so 3 becomes "3". The order's group
        // status and action flags and the constant 7 pass through unchanged.
        OrderGroupProductOrderListActivity.start(itemHolder.listHolder.outer.getActivity(), meta.getOrderId(), status + "", tagName, meta.getIsGroupStatus(), meta.getIsAction(), 7);
        NBSActionInstrumentation.onClickEventExit();
    }

    final OrderItemHolder itemHolder;

    final OrderOrderMeta meta;

    final String tagName;

    final int status;

    GroupProductListClickListener(OrderItemHolder itemHolder, OrderOrderMeta meta, int status, String tagName) {
        this.itemHolder = itemHolder;
        this.meta = meta;
        this.status = status;
        this.tagName = tagName;
    }
}
