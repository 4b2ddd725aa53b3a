/*
 * Dismisses the dialog it was built with and does nothing else; the time-picker dialog uses it for
 * its cancel button, so cancelling reports no time.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class CancelDialogClickListener implements View.OnClickListener {
    final Dialog dialog;

    CancelDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
