/*
 * name labels the tab; tabId is passed back to ZhiyueModel.ticketRecommend to load that tab.
 */
package com.dormevio.zhiyue.android.api.model.meta.ticket;

/** A tab (category) of the ticket list. */
public class TicketRecommendTab {
    private int tabId;
    private String name;

    public int getTabId() {
        return tabId;
    }

    public String getName() {
        return name;
    }
}
