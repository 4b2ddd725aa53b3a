/*
 * Click listener that finishes the ticket details activity it was built with, so the close control
 * leaves the details page. The finish call is wrapped in the instrumentation's enter and exit
 * calls.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TicketDetailsCloseListener implements View.OnClickListener {
	final TicketDetailsActivity activity;

	TicketDetailsCloseListener(TicketDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		activity.finish();
		NBSActionInstrumentation.onClickEventExit();
	}

}
