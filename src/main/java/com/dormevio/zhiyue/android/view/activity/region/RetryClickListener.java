package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Retry button. It reloads with load(true), the same call as the location prompt's allow button, but leaves stored
 * preferences untouched.
 */
@NBSInstrumented
class RetryClickListener implements View.OnClickListener {
    final PortalRegionListActivity activity;

    RetryClickListener(PortalRegionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        activity.load(true);
        NBSActionInstrumentation.onClickEventExit();
    }
}
