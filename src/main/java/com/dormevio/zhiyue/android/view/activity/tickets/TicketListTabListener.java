/*
 * Stores the tapped tab id on the activity, where TicketRecommendTask reads it for its query, and
 * then reloads the recommendations.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

class TicketListTabListener implements TicketListHeaderView.TabSelectListener {
    TicketListTabListener(final TicketListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final int tabId) {
        activity.tabId = tabId;
        activity.loadRecommend();
    }

    final TicketListActivity activity;
}
