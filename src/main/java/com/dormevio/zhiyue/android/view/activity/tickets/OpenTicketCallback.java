/*
 * Applies the result of a status switch to MyTicketManagerActivity. The button is re-enabled
 * whatever the outcome. On failure a toast is shown and the ticket is left unchanged. On success
 * the requested status is written into the ticket and showStatus redraws the label and the button.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import com.dormevio.zhiyue.android.api.model.meta.NormalResultCode;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

/** Shows the ticket in the state it was switched to; a refused switch keeps the old one. */
class OpenTicketCallback implements AsyncQueryTask.QueryCallback {
    final MyTicketManagerActivity activity;
    final int status;

    OpenTicketCallback(MyTicketManagerActivity activity, int status) {
        this.activity = activity;
        // This is the status that was requested, kept here because the reply does not carry it.
        this.status = status;
    }

    @Override
    public void handle(Exception e, Object result, int count) {
        NormalResultCode code = (NormalResultCode) result;
        activity.switchButton.setEnabled(true);
        // An exception, a null reply or a non-zero result code counts as failure.
        if (e != null || code == null || code.getResult() != 0) {
            Logger.e("MyTicketManagerActivity", "openTicket error : ", e);
            ToastUtils.show(activity, "操作失败 " + (e != null ? e.getMessage() : code != null ? code.getMessage() : ""));
            return;
        }
        // The ticket is updated only here, so a failed request never changes what is shown.
        activity.ticket.setStatus(status);
        activity.showStatus();
    }

    @Override
    public void onBegin() {
    }
}
