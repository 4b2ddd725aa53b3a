/*
 * Reports the outcome of saving the corporate page's edits. It either closes the edit form with
 * RESULT_OK or keeps it open for another try, showing why.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import android.app.Activity;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

/** Saved: the form closes with RESULT_OK. Refused or failed: the message shows and the form stays. */
class SubmitCallback implements AsyncQueryTask.QueryCallback<ActionMessage> {
    final CorporateHomeEditActivity activity;

    SubmitCallback(CorporateHomeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void handle(Exception e, ActionMessage message, int count) {
        // The button is re-enabled before any branch runs, undoing the disable SubmitTask applies
        // before sending, so every outcome lets the user publish again.
        activity.publishButton.setEnabled(true);
        // Success needs all three: no exception, a message, and code 0. A reply with a nonzero
        // code but some text falls to the next branch, where its text is shown.
        if (e == null && message != null && message.getCode() == 0) {
            ToastUtils.show(activity, R.string.corporate_saved);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (message != null && StringUtils.isNotBlank(message.getMessage())) {
            ToastUtils.show(activity, message.getMessage());
        } else {
            // Reached when no usable message text exists. It shows the exception's message, or the
            // generic error when neither an exception nor a message arrived.
            ToastUtils.show(activity, e != null ? e.getMessage() : activity.getString(R.string.error_unknown));
        }
    }
}
