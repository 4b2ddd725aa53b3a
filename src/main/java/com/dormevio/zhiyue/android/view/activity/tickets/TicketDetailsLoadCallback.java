/*
 * Receives the result of a ticket load for TicketDetailsActivity. handle casts the result to
 * VoTicket and passes it to onTicketLoaded. On failure that method shows a toast and the failed
 * view; on success it hides the failed view, stores the ticket and renders it with setData.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ticket.VoTicket;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

class TicketDetailsLoadCallback implements AsyncQueryTask.QueryCallback {
    TicketDetailsLoadCallback(final TicketDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(final Exception e, final Object ticket, final int count) {
        // The cast is unchecked: a result that is not a VoTicket throws here.
        onTicketLoaded(e, (VoTicket) ticket, count);
    }

    @Override
    public void onBegin() {
    }

    public void onTicketLoaded(final Exception e, final VoTicket ticket, final int count) {
        // On failure the previous ticket is left unchanged and the failed view is shown.
        if (e != null || ticket == null) {
            // The log call also runs when e is null, that is, when the ticket was null.
            Logger.e("TicketDetailsActivity", "loadTicket error : ", e);
            // A null ticket without an exception is also a failure. The toast then has no message
            // suffix.
            ToastUtils.show(activity.getActivity(), activity.getActivity().getString(R.string.get_fail) + (e != null ? e.getMessage() : ""));
            activity.loadFailedView.setVisibility(View.VISIBLE, false);
        } else {
            activity.loadFailedView.setVisibility(View.GONE, false);
            // The ticket is replaced before setData is called to render it.
            activity.ticket = ticket;
            activity.setData();
        }
    }

    /**
     * Set once in the constructor; every UI update goes through this activity.
     */
    final TicketDetailsActivity activity;
}
