/*
 * Sends taps on the create screen's next button to the activity.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TicketCreateNextClickListener implements View.OnClickListener {
	final TicketCreateActivity activity;

	TicketCreateNextClickListener(TicketCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Forwards the tap to onNextClick. This is kept apart from the finish listener, which calls
		// onFinishClick instead.
		activity.onNextClick();
		// The exit call closes the bracket opened by the enter call above it.
		NBSActionInstrumentation.onClickEventExit();
	}
}
