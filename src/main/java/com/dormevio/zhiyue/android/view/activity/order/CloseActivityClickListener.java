package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Finishes the activity without setting a result here. DeleteOrderResultCallback sets
 * RESULT_OK before finishing on success.
 */
@NBSInstrumented
class CloseActivityClickListener implements View.OnClickListener {
    final OrderDeleteActivity activity;

    CloseActivityClickListener(OrderDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
