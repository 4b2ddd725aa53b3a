/*
 * Answer of ZhiyueModel.ticketRecommend. A tab's tabId goes back as that call's tabId to fetch
 * that tab's tickets, while banners and tabs describe the page around them.
 */
package com.dormevio.zhiyue.android.api.model.meta.ticket;

import java.util.List;

/** The ticket list page: its banners, its tabs and the tickets of the chosen tab. */
public class TicketRecommend {
    private List<TicketBanner> banners;
    private List<TicketRecommendTab> tabs;
    private List<VoTicket> tickets;

    public List<TicketBanner> getBanners() {
        return banners;
    }

    public List<TicketRecommendTab> getTabs() {
        return tabs;
    }

    public List<VoTicket> getTickets() {
        return tickets;
    }
}
