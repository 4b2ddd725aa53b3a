/*
 * Opens the ticket's telephone number on click by building a tel: URI and handing it to
 * IntentUtil.openUri. The number is read from the activity's current ticket at click time, not at
 * construction.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

import com.dormevio.zhiyue.android.utils.IntentUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PhoneClickListener implements View.OnClickListener {
    PhoneClickListener(final TicketDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        IntentUtil.openUri(activity.getActivity(), "tel:" + activity.ticket.getTelephone());
        NBSActionInstrumentation.onClickEventExit();
    }

    final TicketDetailsActivity activity;
}
