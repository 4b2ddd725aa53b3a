/*
 * A click on a ticket list row's address starts ServiceRoadmapActivity from the list's activity,
 * with the row's coordinates and address, inside the click instrumentation calls.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.ticket.VoTicket;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceRoadmapActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the route screen for a ticket address, using the coordinate strings parsed from the
 * ticket's lbs.
 */
@NBSInstrumented
class TicketListRoadmapClickListener implements View.OnClickListener {
    /**
     * Kept as strings and passed on unchanged; nothing here parses or checks them.
     */
    private final String latitude;
    private final String longitude;

    /**
     * The address is read from the ticket at click time, not when the listener is built.
     */
    private final VoTicket item;
    /**
     * Only its activity is used, as the context that starts the route screen.
     */
    final TicketListAdapter adapter;

    TicketListRoadmapClickListener(TicketListAdapter adapter, String latitude, String longitude, VoTicket item) {
        this.adapter = adapter;
        this.latitude = latitude;
        this.longitude = longitude;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Keep the work between the enter and exit calls so the whole click is bracketed.
        ServiceRoadmapActivity.start(adapter.activity, latitude, longitude, item.getAddress());
        NBSActionInstrumentation.onClickEventExit();
    }
}
