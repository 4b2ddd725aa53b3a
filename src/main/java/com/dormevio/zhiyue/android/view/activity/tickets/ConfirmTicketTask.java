/*
 * Asks the model to confirm the sell id of the activity's current ticket. The ticket is read when
 * query runs, not when the task is built, so it must already be set by then.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import com.dormevio.zhiyue.android.api.model.meta.NormalResultCode;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

/** Confirms the scanned sell of the popup's ticket. */
class ConfirmTicketTask extends AsyncQueryTask<NormalResultCode> {
    final TicketPopupDetailsActivity activity;

    ConfirmTicketTask(TicketPopupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void query(AsyncQueryTask<NormalResultCode>.QueryResult holder) throws Exception {
        // The reply is stored in holder.result; ConfirmTicketCallback casts its result to this
        // same NormalResultCode type.
        holder.result = activity.zhiyueModel.ticketConfirm(activity.ticket.getSellId());
    }
}
