/*
 * Opens the management page for one ticket. TicketCommonItemView attaches it to the row button
 * when fromuser is true, and on click the captured activity and ticket go unchanged to
 * MyTicketManagerActivity.start, between the instrumentation's enter and exit calls.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.ticket.VoTicket;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击管理按钮，进入优惠券管理页的点击事件
 */
@NBSInstrumented
final class MyTicketClickListener implements View.OnClickListener {
	final Activity activity;
	final VoTicket voTicket;

	MyTicketClickListener(Activity activity, VoTicket voTicket) {
		this.activity = activity;
		this.voTicket = voTicket;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		MyTicketManagerActivity.start(activity, voTicket);
		NBSActionInstrumentation.onClickEventExit();
	}
}
