/*
 * Attached to banner pages in the ticket list header to swallow long presses.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

	/**
	 * Consumes every long press without doing anything. Returning true marks the press as handled,
	 * so it goes no further.
	 */
	@NBSInstrumented
class HeaderBannerLongClickListener implements View.OnLongClickListener {
    final TicketListHeaderView.BannerPagerAdapter adapter;
    HeaderBannerLongClickListener(TicketListHeaderView.BannerPagerAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public boolean onLongClick(View v) {
        // The enter and exit calls bracket the handler with no work between them, and they must
        // stay paired.
        NBSActionInstrumentation.onLongClickEventEnter(v,this);
        NBSActionInstrumentation.onLongClickEventExit();
        return true;
    }
}
