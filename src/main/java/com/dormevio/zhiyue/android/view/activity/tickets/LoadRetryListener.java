/*
 * Lets the load-failed view's retry action run the ticket query again by calling the controller's
 * loadTickets, which is the same entry point init uses.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import com.dormevio.zhiyue.android.view.activity.article.LoadFailedHelper.LoadFailedListener;

class LoadRetryListener implements LoadFailedListener {

    final TicketListController controller;

    LoadRetryListener(TicketListController controller) {
        this.controller = controller;
    }

    @Override
    public void onRetry() {
        controller.loadTickets();
    }
}
