/*
 * Dialog button listener whose click only records the instrumentation enter and exit. It changes
 * nothing else, so pressing that button triggers no action on the ticket details screen.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class EmptyClickListener implements DialogUtils.DialogClickListener {
    EmptyClickListener(final TicketDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    final TicketDetailsActivity activity;
}
