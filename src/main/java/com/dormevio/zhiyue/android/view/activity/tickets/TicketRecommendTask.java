/*
 * Background query for ticket recommendations. It calls zhiyueModel.ticketRecommend with the
 * activity's type, lbs and current tabId, and stores the result together with the number of its
 * tickets.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import com.dormevio.zhiyue.android.api.model.meta.ticket.TicketRecommend;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

class TicketRecommendTask extends AsyncQueryTask<TicketRecommend> {
    TicketRecommendTask(final TicketListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void query(final AsyncQueryTask<TicketRecommend>.QueryResult queryResult) throws Exception {
        queryResult.result = activity.zhiyueModel.ticketRecommend(activity.type, activity.lbs, activity.tabId);
        // A null result or a null ticket list gives a count of 0 instead of a
        // NullPointerException.
        if (queryResult.result == null || queryResult.result.getTickets() == null) {
            queryResult.count = 0;
            return;
        }

        queryResult.count = queryResult.result.getTickets().size();
    }

    final TicketListActivity activity;
}
