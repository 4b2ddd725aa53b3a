package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceRoadmapActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the route screen for the ticket's place at latitude, longitude. activity.ticket is read at
 * click time, so the ticket must be loaded before a click.
 */
@NBSInstrumented
class AddressClickListener implements View.OnClickListener {
    final TicketPopupDetailsActivity activity;
    final String latitude;
    final String longitude;
    AddressClickListener(TicketPopupDetailsActivity activity, String latitude, String longitude) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view,this);
        ServiceRoadmapActivity.start(
                activity.getActivity(), latitude,
                longitude, activity.ticket.getAddress());
        NBSActionInstrumentation.onClickEventExit();
    }
}
