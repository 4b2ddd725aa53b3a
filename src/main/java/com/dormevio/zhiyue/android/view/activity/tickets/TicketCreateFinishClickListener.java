/*
 * Sends taps on the create screen's finish button to the activity.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TicketCreateFinishClickListener implements View.OnClickListener {
	final TicketCreateActivity activity;

	TicketCreateFinishClickListener(TicketCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Forwards the tap to onFinishClick. The listener holds no state of its own beyond the
		// activity.
		activity.onFinishClick();
		// The exit call must follow onFinishClick even though nothing else runs after it.
		NBSActionInstrumentation.onClickEventExit();
	}
}
