/*
 * Runs the ticket recommend query with the controller's current type, location string and tab id,
 * and stores the response and its ticket count in the holder. The count is 0 when the response or
 * its ticket list is null.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import com.dormevio.zhiyue.android.api.model.meta.ticket.TicketRecommend;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

class RecommendLoadTask extends AsyncQueryTask<TicketRecommend> {
    final TicketListController controller;

    RecommendLoadTask(TicketListController controller) {
        this.controller = controller;
    }

    @Override
    protected void query(AsyncQueryTask<TicketRecommend>.QueryResult holder) throws Exception {
        holder.result = controller.zhiyueModel.ticketRecommend(controller.type, controller.lbs, controller.tabId);
        if (holder.result != null && holder.result.getTickets() != null) {
            holder.count = holder.result.getTickets().size();
        } else {
            holder.count = 0;
        }
    }

}
