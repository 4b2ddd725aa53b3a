/*
 * Opens the shop product comment screen for the order behind the clicked view. The holder maps the
 * view to its order; if none is found the click does nothing else, otherwise the keyboard is
 * hidden first.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.utils.IntentUtil;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedListActivity.OrderListHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ProductCommentClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        OrderOrderMeta meta = holder.getOrderMeta(v);
        if (meta != null) {
            final String orderId = meta.getOrderId();
            IntentUtil.hideSoftInput(v);
            // The order's product list is handed over together with its id, and 6 is passed
            // through to start unchanged.
            ProductCommentShopActivity.start(holder.outer.getActivity(), orderId, meta.getProducts(), 6);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    final OrderListHolder holder;

    ProductCommentClickListener(OrderListHolder holder) {
        this.holder = holder;
    }
}
