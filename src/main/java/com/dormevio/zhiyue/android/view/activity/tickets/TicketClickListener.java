/*
 * Opens the ticket details screen for the clicked ticket, with the click instrumentation enter and
 * exit calls wrapped around it.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.ticket.VoTicket;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 优惠卷点击监听
 */
@NBSInstrumented
class TicketClickListener implements View.OnClickListener {
    private final VoTicket ticket;

    final TicketListAdapter adapter;

    TicketClickListener(TicketListAdapter adapter, VoTicket ticket) {
        this.adapter = adapter;
        this.ticket = ticket;
    }

    @Override
    public void onClick(View v) {
        // Maps the adapter's list type to the details pop type: 1 gives 5, 3 gives 3, 4 gives 4,
        // and any other type leaves 0. The controller builds its adapter with type 1, so clicks
        // from it pass 5.
        int popType = 0;
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (adapter.type == 1) {
            popType = 5;
        } else if (adapter.type == 3) {
            popType = 3;
        } else if (adapter.type == 4) {
            popType = 4;
        }
        TicketDetailsActivity.start(adapter.activity, ticket.getTicketId(), popType, "");
        NBSActionInstrumentation.onClickEventExit();
    }
}
