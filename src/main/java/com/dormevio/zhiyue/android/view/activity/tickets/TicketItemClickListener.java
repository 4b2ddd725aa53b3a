/*
 * Opens the details page for a ticket when its row is clicked. It also records a click event for
 * two known sources: type 1 is logged under the my-tickets page and type 2 under the message page.
 * Any other value opens the page without tracking.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.ticket.VoTicket;
import com.dormevio.zhiyue.android.view.stats.ClickTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击优惠券条目，打开优惠券详细信息页的点击事件
 */
@NBSInstrumented
final class TicketItemClickListener implements View.OnClickListener {
	final Activity activity;
	final VoTicket voTicket;
	final int type;// 点击来源

	TicketItemClickListener(Activity activity, final VoTicket voTicket, int type) {
		this.activity = activity;
		this.voTicket = voTicket;
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// The type is also passed to the details page, and this listener always passes an empty
		// string as the last argument.
		TicketDetailsActivity.start(activity, voTicket.getTicketId(), type, "");
		// 点击事件统计
		if (type == 1) {
			new ClickTracker().track(ClickTracker.ClickPage.MY_TICKETS, ClickTracker.EventAction.CLICK, ClickTracker.ClickSource.TICKET_ITEM,
					ClickTracker.ClickArea.TICKET_LIST, ClickTracker.ClickElement.TICKET, voTicket.getTicketId() + "", "");
		} else if (type == 2) {
			new ClickTracker().track(ClickTracker.ClickPage.MESSAGE, ClickTracker.EventAction.CLICK, ClickTracker.ClickSource.TICKET_ITEM,
					ClickTracker.ClickArea.TICKET_LIST, ClickTracker.ClickElement.TICKET, voTicket.getTicketId() + "", "");
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
