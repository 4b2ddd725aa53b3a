/*
 * Background query that asks zhiyueModel to refund the activity's current ticket, identified by
 * its sell id and ticket id. It stores the NormalResultCode as the result and sets no count.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import com.dormevio.zhiyue.android.api.model.meta.NormalResultCode;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

class TicketRefundTask extends AsyncQueryTask<NormalResultCode> {
    TicketRefundTask(final TicketDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void query(final AsyncQueryTask<NormalResultCode>.QueryResult queryResult) throws Exception {
        queryResult.result = activity.zhiyueModel.ticketRefund(activity.ticket.getSellId(), activity.ticket.getTicketId());
    }

    final TicketDetailsActivity activity;
}
