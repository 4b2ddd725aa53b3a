/*
 * Opens the popup purchase details for a ticket when its buy button is clicked, using
 * startForResult on the captured activity. Click source 1 or 2 is tracked under the my-tickets or
 * message page, with the ticket button as the source. Other values are not tracked.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.ticket.VoTicket;
import com.dormevio.zhiyue.android.view.stats.ClickTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击购买按钮，进入优惠券弹出详情页的点击事件
 */
@NBSInstrumented
final class TicketPopupClickListener implements View.OnClickListener {
	final Activity activity;
	final VoTicket voTicket;
	final int clickSource;

	TicketPopupClickListener(Activity activity, final VoTicket voTicket, int clickSource) {
		this.activity = activity;
		this.voTicket = voTicket;
		this.clickSource = clickSource;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Unlike the row listener, clickSource is not passed to the popup page; here it only picks
		// the tracking page below.
		TicketPopupDetailsActivity.startForResult(activity, voTicket);
		// 点击事件统计
		if (clickSource == 1) {
			new ClickTracker().track(ClickTracker.ClickPage.MY_TICKETS, ClickTracker.EventAction.CLICK, ClickTracker.ClickSource.TICKET_BUTTON,
					ClickTracker.ClickArea.TICKET_LIST, ClickTracker.ClickElement.TICKET, voTicket.getTicketId() + "", "");
		} else if (clickSource == 2) {
			new ClickTracker().track(ClickTracker.ClickPage.MESSAGE, ClickTracker.EventAction.CLICK, ClickTracker.ClickSource.TICKET_BUTTON,
					ClickTracker.ClickArea.TICKET_LIST, ClickTracker.ClickElement.TICKET, voTicket.getTicketId() + "", "");
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
