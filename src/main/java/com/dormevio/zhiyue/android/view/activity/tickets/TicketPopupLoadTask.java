/*
 * Loads a ticket for TicketPopupDetailsActivity from its zhiyueModel, with no sid, unlike the
 * details screen's task.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import com.dormevio.zhiyue.android.api.model.meta.ticket.VoTicket;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

    /**
     * Fetches the ticket for activity.ticketId, passing an empty string as the second argument.
     * The result goes to the task's callback.
     */
    class TicketPopupLoadTask extends AsyncQueryTask<VoTicket> {
        /**
         * ticketId is read when query runs, so it must be set before the task executes.
         */
        final TicketPopupDetailsActivity activity;
        TicketPopupLoadTask(TicketPopupDetailsActivity activity) {
            this.activity = activity;
        }
        @Override
        protected void query(AsyncQueryTask<VoTicket>.QueryResult holder) throws Exception {
            holder.result = activity.zhiyueModel.getTicket(activity.ticketId, "");
        }

    }
