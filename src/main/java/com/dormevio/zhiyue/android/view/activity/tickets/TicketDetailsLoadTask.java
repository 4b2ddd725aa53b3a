/*
 * Loads a ticket for TicketDetailsActivity: query asks the activity's zhiyueModel for it and puts
 * it in the result holder, which the task's callback then receives.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import com.dormevio.zhiyue.android.api.model.meta.ticket.VoTicket;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

class TicketDetailsLoadTask extends AsyncQueryTask<VoTicket> {
    TicketDetailsLoadTask(final TicketDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void query(final AsyncQueryTask<VoTicket>.QueryResult queryResult) throws Exception {
        // The ticket is looked up by the activity's ticketId and sid, which must be set before the
        // task runs.
        queryResult.result = activity.zhiyueModel.getTicket(activity.ticketId, activity.sid);
    }

    /**
     * Read only when query runs, so the activity's values at that moment are used.
     */
    final TicketDetailsActivity activity;
}
