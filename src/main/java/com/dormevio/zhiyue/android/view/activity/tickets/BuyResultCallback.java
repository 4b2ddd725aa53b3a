/*
 * Receives the outcome of a ticket buy and updates the popup activity's views in place.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.ticket.TicketBuyResult;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.view.stats.ClickTracker;

	class BuyResultCallback implements TicketBuyController.TicketBuyCallback {
		final TicketPopupDetailsActivity activity;
		BuyResultCallback(TicketPopupDetailsActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onBuySuccess(TicketBuyResult result) {
			Logger.d("TicketPopupDetailsActivity",
					"buyTickey onSucceed SellId : " + result.getSellId());
			activity.labelView.setText("\u9a8c\u52b5\u7801");
			activity.labelView.setVisibility(View.VISIBLE);
			activity.buyButton.setVisibility(View.GONE);
			activity.directionWebView.setVisibility(View.GONE);
			activity.qrCodeView.setVisibility(View.VISIBLE);
			activity.sellId = result.getSellId();
			activity.generateQrCode(result.getSellId());
			activity.loadingView.setVisibility(View.GONE);
			activity.buySucceedView.setVisibility(View.VISIBLE);
			if (activity.ticket.getPrice() > 0) {
				activity.buySucceedView.setText("购买成功");
			} else {
				activity.buySucceedView.setText("领取成功");
			}
			activity.trackBuyEvent(ClickTracker.ClickArea.SUCCESS);
		}
		@Override
		public void onBuyFailed(int code, String message) {
			Logger.d("TicketPopupDetailsActivity",
					"buyTickey onFailed code : " + code + " message : "
							+ message);
			activity.loadingView.setVisibility(View.GONE);
			activity.buyButton.setEnabled(true);
		}
	}
