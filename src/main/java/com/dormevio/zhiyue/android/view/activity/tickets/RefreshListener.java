/*
 * Handles pull-to-refresh on the ticket list. When the list reports no more data it reloads the
 * tickets from scratch; otherwise it only ends the refresh animation through refresh.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final TicketListController controller;

    RefreshListener(TicketListController controller) {
        this.controller = controller;
    }

    @Override
    public void onRefresh(
            PullToRefreshBase<ListView> refreshView) {
        if (!controller.hasMoreData()) {
            controller.loadTickets();
        } else {
            controller.refresh();
        }
    }
}
