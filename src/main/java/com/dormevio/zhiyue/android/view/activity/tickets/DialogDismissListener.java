/*
 * Click listener that only dismisses the dialog it was built with, and also holds a
 * ClerkManagerActivity. The dismiss call sits between the instrumentation's enter and exit calls,
 * the same bracketing every listener in this package uses.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DialogDismissListener implements View.OnClickListener {
	final ClerkManagerActivity activity;
	final Dialog dialog;

	DialogDismissListener(ClerkManagerActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		dialog.dismiss();
		NBSActionInstrumentation.onClickEventExit();
	}
}
