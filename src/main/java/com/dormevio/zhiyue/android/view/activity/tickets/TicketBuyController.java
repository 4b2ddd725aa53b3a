/*
 * Drives a ticket purchase from an activity. buyTicket starts a background buy; BuyResponseHandler
 * then either finishes a free order or calls payTicket, which opens the payment screen. The host
 * activity must forward onActivityResult here so the payment outcome reaches the callback. Each
 * new buyTicket call replaces the callback that the payment result will use.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ticket.TicketBuyResult;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServicePaymentPatternActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

public class TicketBuyController {

	public interface TicketBuyCallback {
		public void onBuySuccess(TicketBuyResult buyResult);

		public void onBuyFailed(int errCode, String errMsg);
	}

	private TicketBuyCallback callback;
	Activity activity;
	ZhiyueModel zhiyueModel;
	/**
	 * Set by BuyResponseHandler on a successful buy, and passed to onBuySuccess when the payment
	 * screen returns OK.
	 */
	TicketBuyResult lastBuyResult;
	private ZhiyueApplication app;

	public TicketBuyController(Activity activity) {
		app = (ZhiyueApplication) activity.getApplication();
		zhiyueModel = ZhiyueApplication.getInstance().getZhiyueModel();
		this.activity = activity;
	}

	/**
	 * 主入口
	 */
	public void buyTicket(long ticketId, TicketBuyCallback callback) {
		Logger.d("TicketBuyController", "BuyTicket start");
		// Anonymous users are sent to login instead. The callback fails at once, so the caller
		// restores its button and calls buyTicket again after login.
		if (zhiyueModel.isUserAnonymous()) {
			VipLoginActivity.startForResult(activity, 10091);
			if (callback != null)
				callback.onBuyFailed(1, "");
			return;
		}
		// Kept because onActivityResult arrives after this method has returned, and it needs the
		// callback to report the payment outcome.
		this.callback = callback;
		new BuyTicketTask(this, ticketId).setCallback(new BuyResponseHandler(this, callback)).execute();
	}

	/**
	 * 付款服务
	 */
	final void payTicket(TicketBuyResult voTicketSellOrder) {
		Logger.d("TicketBuyController", "PayTicket start");
		ServicePaymentPatternActivity.startForResult(activity, voTicketSellOrder.getSellId(),
				StringUtils.toPriceString(voTicketSellOrder.getPrice()), String.valueOf(voTicketSellOrder.getType()), 8888);
	}

	/**
	 * Only request code 8888, the one payTicket uses, is handled. Any other code, including the
	 * login request 10091, is ignored here.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.d("TicketBuyController", "onActivityResult requestCode : " + requestCode + "    resultCode : " + resultCode);
		if (requestCode == 8888 && resultCode == Activity.RESULT_OK) {
			if (callback != null)
				callback.onBuySuccess(lastBuyResult);
		} else if (requestCode == 8888 && resultCode != Activity.RESULT_OK) {
			if (callback != null)
				callback.onBuyFailed(1, "付款页关闭");
		}
	}
}
