package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceRoadmapActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the route screen from fromAddress to toAddress. activity.ticket is read at click time, so
 * the ticket must be loaded before a click.
 */
@NBSInstrumented
class AddressClickListener implements View.OnClickListener {
    final TicketPopupDetailsActivity activity;
    final String fromAddress;
    final String toAddress;
    AddressClickListener(TicketPopupDetailsActivity activity, String fromAddress, String toAddress) {
        this.activity = activity;
        this.fromAddress = fromAddress;
        this.toAddress = toAddress;
    }
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view,this);
        ServiceRoadmapActivity.start(
                activity.getActivity(), fromAddress,
                toAddress, activity.ticket.getAddress());
        NBSActionInstrumentation.onClickEventExit();
    }
}
