/*
 * Reports the outcome of a ticket refund with a toast and, on success, reloads the ticket so the
 * details screen can show its new state. handle casts the raw result to NormalResultCode and
 * forwards it, and onBegin does nothing.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import com.dormevio.zhiyue.android.api.model.meta.NormalResultCode;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

class TicketRefundCallback implements AsyncQueryTask.QueryCallback {
    TicketRefundCallback(final TicketDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(final Exception e, final Object result, final int count) {
        onRefundResult(e, (NormalResultCode) result, count);
    }

    @Override
    public void onBegin() {
    }

    public void onRefundResult(final Exception e, final NormalResultCode resultCode, final int count) {
        // Any exception, a null result or a nonzero result code counts as failure. The failure
        // toast appends the exception message only when there is one.
        if (e != null || resultCode == null || resultCode.getResult() != 0) {
            Logger.e("TicketDetailsActivity", "ticketRefund error : ", e);
            ToastUtils.show(activity.getActivity(), "退款失败 " + (e != null ? e.getMessage() : ""));
            return;
        }

        ToastUtils.show(activity.getActivity(), "退款成功");
        activity.loadTicket();
    }

    final TicketDetailsActivity activity;
}
