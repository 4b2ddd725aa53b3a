/*
 * Opens ServiceRoadmapActivity for a ticket's location on click, passing the stored latitude and
 * longitude together with the ticket address. The instrumentation enter and exit calls wrap the
 * launch.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceRoadmapActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TicketRoadmapClickListener implements View.OnClickListener {
    /**
     * The coordinates are fixed at construction. The address is read from the current ticket on
     * each click.
     */
    TicketRoadmapClickListener(final TicketDetailsActivity activity, final String latitude, final String longitude) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onClick(final View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        ServiceRoadmapActivity.start(activity.getActivity(), latitude, longitude, activity.ticket.getAddress());
        NBSActionInstrumentation.onClickEventExit();
    }

    final TicketDetailsActivity activity;
    /**
     * The coordinates are kept as strings and passed unchanged to ServiceRoadmapActivity.start. No
     * parsing or range check happens here.
     */
    final String longitude;
    final String latitude;
}
