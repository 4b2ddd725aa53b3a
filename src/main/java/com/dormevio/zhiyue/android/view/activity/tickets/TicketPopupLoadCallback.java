/*
 * Receives the result of a ticket load for TicketPopupDetailsActivity. handle casts it to
 * VoTicket, and onTicketLoaded either stores it and fills the screen, or logs and toasts the
 * failure.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ticket.VoTicket;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

class TicketPopupLoadCallback implements AsyncQueryTask.QueryCallback {
    final TicketPopupDetailsActivity activity;
    TicketPopupLoadCallback(TicketPopupDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handle(Exception e, Object result, int count) {
        // The raw result is cast to VoTicket; null passes the cast and is then treated as a
        // failure.
        onTicketLoaded(e, (VoTicket) result, count);
    }
    @Override
    public void onBegin() {
    }
    /**
     * On success, the ticket is stored first, because setData reads it.
     */
    public void onTicketLoaded(Exception e, VoTicket result, int count) {
        if (e == null && result != null) {
            activity.ticket = result;
            activity.setData();
        } else {
            // The same path handles a null result with no exception. e is then null and the toast
            // shows only the base message.
            Logger.e("TicketPopupDetailsActivity", "VoTicket error : ", e);
            // The error text is the get_fail string with the exception message appended directly,
            // with no separator between them.
            ToastUtils.show(activity.getActivity(), activity.getActivity().getString(R.string.get_fail) + (e != null ? e.getMessage() : ""));
        }
    }

}
