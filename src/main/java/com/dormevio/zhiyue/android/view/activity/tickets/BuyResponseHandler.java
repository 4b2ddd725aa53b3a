/*
 * Handles the outcome of the background ticket purchase and picks the next step. A zero result
 * code with a price of zero or less ends the purchase at once through onBuySuccess. A positive
 * price hands the order to the controller's payment screen. Any exception, null result or non-zero
 * code shows a toast with the server message and reports failure to the callback.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import com.dormevio.zhiyue.android.api.model.meta.ticket.TicketBuyResult;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

class BuyResponseHandler implements AsyncQueryTask.QueryCallback {
	final TicketBuyController controller;
	final TicketBuyController.TicketBuyCallback callback;

	BuyResponseHandler(TicketBuyController controller, TicketBuyController.TicketBuyCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void handle(Exception e, Object result, int count) {
		handleBuyResult(e, (TicketBuyResult) result, count);
	}

	@Override
	public void onBegin() {
	}

	public void handleBuyResult(Exception e, TicketBuyResult buyResult, int count) {
		if (e == null && buyResult != null && buyResult.getResult() == 0) {
			// Stored before branching so that TicketBuyController.onActivityResult can hand this
			// same result to onBuySuccess when the payment screen returns.
			controller.lastBuyResult = buyResult;
			if (buyResult.getPrice() <= 0) {
				if (callback != null)
					callback.onBuySuccess(buyResult);
			} else {
				controller.payTicket(buyResult);
			}
		} else {
			Logger.e("TicketBuyController", "BuyTicket error : ", e);
			ToastUtils.show(controller.activity, "购买失败：" + (buyResult != null ? buyResult.getMessage() : ""));
			if (callback != null)
				callback.onBuyFailed(1, buyResult != null ? buyResult.getMessage() : "");
		}
	}
}
