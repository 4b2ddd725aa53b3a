/*
 * Lets a failed-load view retry by calling back into the activity that owns the ticket load.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import com.dormevio.zhiyue.android.view.activity.article.LoadFailedHelper;

class TicketDetailsReloadListener implements LoadFailedHelper.LoadFailedListener {
    TicketDetailsReloadListener(final TicketDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        // A retry after a failed load repeats the same ticket load.
        activity.loadTicket();
    }

    /**
     * Held so that each retry runs on the same screen.
     */
    final TicketDetailsActivity activity;
}
