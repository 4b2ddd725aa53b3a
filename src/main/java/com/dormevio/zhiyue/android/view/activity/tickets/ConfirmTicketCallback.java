/*
 * Handles the reply to a ticket confirmation for TicketPopupDetailsActivity by writing straight
 * into its views. The loading view is hidden in every case. A failure shows a toast and re-enables
 * the buy button, while success swaps the button for the verified text.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.NormalResultCode;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

/** A confirmed code shows as verified; a refused one leaves the button for another try. */
class ConfirmTicketCallback implements AsyncQueryTask.QueryCallback {
    final TicketPopupDetailsActivity activity;

    ConfirmTicketCallback(TicketPopupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(Exception e, Object result, int count) {
        NormalResultCode code = (NormalResultCode) result;
        activity.loadingView.setVisibility(View.GONE);
        // An exception, a null reply or any non-zero result code all count as failure.
        if (e != null || code == null || code.getResult() != 0) {
            Logger.e("TicketPopupDetailsActivity", "confirmTicket error : ", e);
            // The toast suffix uses the exception's message if there is one, then the code's
            // message, and otherwise nothing.
            ToastUtils.show(activity, "验劵失败 " + (e != null ? e.getMessage() : code != null ? code.getMessage() : ""));
            // The button is left disabled by the caller until this point, so re-enabling it here
            // is what allows a retry.
            activity.buyButton.setEnabled(true);
            return;
        }
        activity.buyButton.setVisibility(View.GONE);
        activity.buySucceedView.setVisibility(View.VISIBLE);
        activity.buySucceedView.setText("验劵成功");
    }

    @Override
    public void onBegin() {
    }
}
