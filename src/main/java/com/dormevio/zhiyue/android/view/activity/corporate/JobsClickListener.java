/*
 * Opens the job listing screen for the user whose corporate home is shown. It passes the
 * presenter's activity and userId, between the instrumentation enter and exit calls.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class JobsClickListener implements View.OnClickListener {

    final CorporateHomeHeaderView presenter;

    JobsClickListener(CorporateHomeHeaderView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        CorporateHomeJobsActivity.start(presenter.activity, presenter.userId);
        NBSActionInstrumentation.onClickEventExit();
    }
}
