/*
 * Handles a pull-to-refresh gesture on the ticket list.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TicketListPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    TicketListPullRefreshListener(final TicketListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(final PullToRefreshBase<ListView> pullToRefreshBase) {
        // Reloads recommendations only when the activity reports no more data. Otherwise the pull
        // is ended at once without loading.
        if (!activity.hasMoreData()) {
            activity.loadRecommend();
            return;
        }

        activity.stopRefreshing();
    }

    final TicketListActivity activity;
}
