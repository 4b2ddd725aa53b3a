/*
 * Receives the result of a ticket purchase made through TicketBuyController and updates the
 * details screen. On failure it re-enables the buy button and restores its blue background. On a
 * success that carries a sell id it does the same, sets the ticket's buy status to 1, stores the
 * sell id and opens the popup details screen.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ticket.TicketBuyResult;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.stats.ClickTracker;

class TicketDetailsBuyCallback implements TicketBuyController.TicketBuyCallback {
    TicketDetailsBuyCallback(final TicketDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBuyFailed(final int code, final String message) {
        Logger.d("TicketDetailsActivity", "buyTickey onFailed code : " + code + " message : " + message);
        activity.buyButton.setEnabled(true);
        activity.buyButton.setBackgroundResource(R.drawable.btn_comment_blue);
    }

    @Override
    public void onBuySuccess(final TicketBuyResult ticketBuyResult) {
        Logger.d("TicketDetailsActivity", "buyTickey onSucceed SellId : " + ticketBuyResult.getSellId());
        // A success with a blank sell id leaves the button untouched and opens nothing, but it is
        // still tracked as SUCCESS below.
        if (StringUtils.isNotBlank(ticketBuyResult.getSellId())) {
            activity.buyButton.setEnabled(true);
            activity.buyButton.setBackgroundResource(R.drawable.btn_comment_blue);
            activity.ticket.setBuyStatus(1);
            // The sell id is stored on the ticket before the popup is started, so the popup
            // receives the updated ticket.
            activity.ticket.setSellId(ticketBuyResult.getSellId());
            TicketPopupDetailsActivity.startForResultWithSource(activity.getActivity(), activity.ticket, 9);
        }

        activity.trackBuyEvent(ClickTracker.ClickArea.SUCCESS);
    }

    final TicketDetailsActivity activity;
}
