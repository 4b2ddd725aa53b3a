/*
 * Runs the purchase request in the background. It asks the controller's model to buy the ticket
 * with the stored id and puts the answer in the holder, which BuyResponseHandler reads when
 * TicketBuyController.buyTicket attaches it as callback.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import com.dormevio.zhiyue.android.api.model.meta.ticket.TicketBuyResult;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

/**
 * 购买任务
 */
class BuyTicketTask extends AsyncQueryTask<TicketBuyResult> {
	final TicketBuyController controller;
	final long ticketId;

	BuyTicketTask(TicketBuyController controller, long ticketId) {
		this.controller = controller;
		this.ticketId = ticketId;
	}

	@Override
	protected void query(AsyncQueryTask<TicketBuyResult>.QueryResult holder) throws Exception {
		holder.result = controller.zhiyueModel.ticketBuy(ticketId);
	}
}
