/*
 * Fetches the sell status for one sell code through activity.zhiyueModel.ticketQuerySell and
 * stores it in the AsyncQueryTask result holder; an exception from the call propagates out of
 * query.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import com.dormevio.zhiyue.android.api.model.meta.NormalResultCode;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

    class SellQueryTask extends AsyncQueryTask<NormalResultCode> {
        final String sellCode;

        final TicketPopupDetailsActivity activity;
        SellQueryTask(TicketPopupDetailsActivity activity, String sellCode) {
            this.activity = activity;
            this.sellCode = sellCode;
        }
        @Override
        protected void query(AsyncQueryTask<NormalResultCode>.QueryResult holder) throws Exception {
            holder.result = activity.zhiyueModel.ticketQuerySell(sellCode);
        }
    }
