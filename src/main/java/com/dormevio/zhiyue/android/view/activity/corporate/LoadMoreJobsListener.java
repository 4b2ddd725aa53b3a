/*
 * Bridges the list's load-more event to the jobs activity, always asking for the following page
 * (isRefresh false) of the activity's current userId.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

/** The list scrolled to its end loads the next page. */
class LoadMoreJobsListener implements LoadMoreListView.LoadMoreListener {
    final CorporateHomeJobsActivity activity;

    LoadMoreJobsListener(CorporateHomeJobsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadJobs(activity.userId, false);
    }
}
