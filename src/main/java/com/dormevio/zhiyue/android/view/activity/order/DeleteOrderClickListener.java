/*
 * Click handler that starts deleting the order whose id arrived in the launching intent's "itemId"
 * extra.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DeleteOrderClickListener implements View.OnClickListener {
    final OrderDeleteActivity activity;

    DeleteOrderClickListener(OrderDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The second argument is the fixed string "1". If the intent has no "itemId" extra,
        // getStringExtra returns null and deleteOrder receives that null.
        activity.deleteOrder(activity.getIntent().getStringExtra("itemId"), String.valueOf(1));
        NBSActionInstrumentation.onClickEventExit();
    }
}
