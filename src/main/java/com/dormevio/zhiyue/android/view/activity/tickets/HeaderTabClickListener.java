/*
 * Handles a tap on one recommendation tab in the ticket list header. The listener writes the tab's
 * id into the header's selectedTabId, logs it, and then passes it to the header's tabListener if
 * one is set. The header and the tab are fixed when the listener is built, one listener per tab
 * view.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.ticket.TicketRecommendTab;
import com.dormevio.zhiyue.android.utils.Logger;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

	/**
	 * Marks the tapped tab as selected on the header, then reports its id. No tab styling changes
	 * here.
	 */
	@NBSInstrumented
class HeaderTabClickListener implements View.OnClickListener {
    final TicketRecommendTab tab;
    final TicketListHeaderView header;
    HeaderTabClickListener(TicketListHeaderView header,TicketRecommendTab tab) {
        this.tab = tab;
        this.header = header;
    }
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view,this);
        // The header field is written before the callback runs, so a listener that reads
        // header.selectedTabId sees the new id.
        header.selectedTabId = tab.getTabId();
        Logger.e("TicketListHeaderView",
                "setTabs tabView onClick selectTabId : "
                        + header.selectedTabId);
        // Without a listener, the click is only recorded.
        if (header.tabListener != null) {
            header.tabListener.onClick(header.selectedTabId);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
