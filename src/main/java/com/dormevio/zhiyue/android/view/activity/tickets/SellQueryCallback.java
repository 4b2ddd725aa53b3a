/*
 * Handles each result of the sell-status query for the popup activity. It counts query starts and
 * repeats the query until one of these happens: the result is 2, an error or null result arrives,
 * or the activity is finishing or destroyed.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.NormalResultCode;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

    class SellQueryCallback implements AsyncQueryTask.QueryCallback {
        final String sellCode;
        final TicketPopupDetailsActivity activity;
        SellQueryCallback(TicketPopupDetailsActivity activity, String sellCode) {
            this.activity = activity;
            this.sellCode = sellCode;
        }
        @Override
        public void handle(Exception e, Object result, int count) {
            // The result is cast to NormalResultCode, the type SellQueryTask produces; a null
            // passes the cast and is treated as a failure below.
            onSellQueried(e, (NormalResultCode) result, count);
        }
        @Override
        public void onBegin() {
            // Incremented on every query start, so ticketQuerySellCount counts the queries begun
            // for this activity.
            activity.ticketQuerySellCount++;
        }
        public void onSellQueried(Exception e, NormalResultCode result, int count) {
            // Errors and null results are only logged, which ends the repeat loop.
            if (e == null && result != null) {
                Logger.d("TicketPopupDetailsActivity",
                        "ticketQuerySell Result : " + result.getResult());
                // Once the activity is finishing or destroyed, no views are touched and no further
                // query is started.
                if (!activity.getActivity().isFinishing() && !activity.getActivity().isDestroyed()) {
                    if (result.getResult() == 2) {
                        activity.qrCodeView.setVisibility(View.VISIBLE);
                        activity.qrCodeView.setImageDrawable(activity.getResources()
                                .getDrawable(R.drawable.ticket_pop_buy_succeed));
                        activity.buySucceedView.setVisibility(View.VISIBLE);
                        activity.buySucceedView.setText("\u9a8c\u52b5\u6210\u529f");
                    } else {
                        // Any result other than 2 hands the same sell code back to
                        // runTicketQuerySell for another round.
                        activity.runTicketQuerySell(sellCode);
                    }
                }
            } else {
                Logger.e("TicketPopupDetailsActivity", "ticketQuerySell error : ", e);
            }
        }
    }
