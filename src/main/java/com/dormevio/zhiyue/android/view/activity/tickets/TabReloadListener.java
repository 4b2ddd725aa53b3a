/*
 * Reloads the ticket list when a header tab is selected.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

class TabReloadListener implements TicketListHeaderView.TabSelectListener {
    final TicketListController controller;

    TabReloadListener(TicketListController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(int position) {
        // Must be set before loadTickets because the task reads tabId when it queries.
        controller.tabId = position;
        // Each selection starts a new load.
        controller.loadTickets();
    }
}
