/*
 * Wraps activity.queryTicketSell(sellCode) in a Runnable, so a sell-status query for a fixed code
 * can be posted or run later.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

    class SellRefreshTask implements Runnable {
        final String sellCode;
        final TicketPopupDetailsActivity activity;
        SellRefreshTask(TicketPopupDetailsActivity activity, String sellCode) {
            this.activity = activity;
            this.sellCode = sellCode;
        }
        @Override
        public void run() {
            activity.queryTicketSell(sellCode);
        }
    }
