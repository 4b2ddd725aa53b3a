/*
 * Opens a VipDialog for the order behind the clicked view, after hiding the keyboard. The dialog
 * gets the order meta and a VipDialogCallback, so any order change it reports raises changedCount
 * and reloads the list. A view for which the holder finds no order is ignored.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.utils.IntentUtil;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedListActivity.OrderListHolder;
import com.dormevio.zhiyue.android.view.activity.vip.VipDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class VipDialogClickListener
        implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        OrderOrderMeta meta = holder.getOrderMeta(v);
        if (meta != null) {
            meta.getOrderId();
            IntentUtil.hideSoftInput(v);
            // A new dialog is created and shown on each click; its callback ties it back to this
            // listener's holder.
            new VipDialog(this.holder.outer.getActivity(), meta, new VipDialogCallback(this)).show();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    final OrderListHolder holder;

    VipDialogClickListener(OrderListHolder holder) {
        this.holder = holder;
    }
}
