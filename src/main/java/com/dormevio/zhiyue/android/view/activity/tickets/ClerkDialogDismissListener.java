/*
 * Dismisses the dialog passed at construction when the clicked view fires, so each instance is
 * tied to one dialog. The instrumentation enter and exit calls wrap the dismissal.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ClerkDialogDismissListener implements View.OnClickListener {
    ClerkDialogDismissListener(final ClerkManagerActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    final ClerkManagerActivity activity;
    final Dialog dialog;
}
