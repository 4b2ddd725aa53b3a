/*
 * Retry hook for the load-failed view. A reload request re-fetches the ticket recommendations
 * through the activity's loadRecommend.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import com.dormevio.zhiyue.android.view.activity.article.LoadFailedHelper;

class TicketListRefreshListener implements LoadFailedHelper.LoadFailedListener {
    TicketListRefreshListener(final TicketListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        activity.loadRecommend();
    }

    final TicketListActivity activity;
}
