package com.dormevio.zhiyue.android.view.activity.corporate;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.tickets.TicketCreateActivity;
import com.dormevio.zhiyue.android.view.stats.ClickTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CreateTicketClickListener implements View.OnClickListener {

    final CorporateHomeHeaderView presenter;

    CreateTicketClickListener(CorporateHomeHeaderView presenter) {
        this.presenter = presenter;
    }

    /**
     * Launches ticket creation with request code 1099 from source page 2. It then records a click on the
     * ticket entry in the action area of the corporate home page.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TicketCreateActivity.launchCreate(presenter.activity, 1099, 2);
        new ClickTracker().track(ClickTracker.ClickPage.CORPORATE_HOME, ClickTracker.EventAction.CLICK, "", ClickTracker.ClickArea.ACTION_AREA, ClickTracker.ClickElement.TICKET_ENTRY, "", "");
        NBSActionInstrumentation.onClickEventExit();
    }
}
