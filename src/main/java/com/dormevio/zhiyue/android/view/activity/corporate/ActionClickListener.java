/*
 * Forwards a click on a header action view to CorporateHomeHeaderView.onActionClick, with the
 * monitoring SDK's click enter and exit calls around it.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ActionClickListener implements View.OnClickListener {
    final CorporateHomeHeaderView owner;

    ActionClickListener(CorporateHomeHeaderView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Enter is recorded before the owner handles the click, so the handler's work falls
        // between enter and exit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        owner.onActionClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
