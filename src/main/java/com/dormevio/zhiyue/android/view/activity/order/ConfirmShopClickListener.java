/*
 * Starts shop confirmation for the order behind the clicked view. The button is disabled and a
 * progress dialog is shown before confirmShopOrder runs, and ConfirmShopCallback undoes both when
 * the result comes back.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedListActivity.OrderListHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ConfirmShopClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        OrderOrderMeta meta = holder.getOrderMeta(v);
        if (meta != null) {
            final String orderId = meta.getOrderId();
            // Both steps rely on the callback. The view passed into ConfirmShopCallback is the one
            // it re-enables, and holder.progressDialog, set by showProgressDialog, is the one it
            // dismisses.
            v.setEnabled(false);
            holder.showProgressDialog(R.string.order_dealing_shop_text);
            holder.outer.orderManager.confirmShopOrder(orderId, new ConfirmShopCallback(this, v));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    final OrderListHolder holder;

    ConfirmShopClickListener(OrderListHolder holder) {
        this.holder = holder;
    }
}
