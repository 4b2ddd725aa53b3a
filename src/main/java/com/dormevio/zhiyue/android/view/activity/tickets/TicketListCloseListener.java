/*
 * Finishes the ticket list activity when the clicked view fires. The instrumentation enter and
 * exit calls bracket the finish.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TicketListCloseListener implements View.OnClickListener {
    TicketListCloseListener(final TicketListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    final TicketListActivity activity;
}
