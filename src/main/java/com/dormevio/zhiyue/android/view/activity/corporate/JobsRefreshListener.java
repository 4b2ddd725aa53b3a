/*
 * Decides what a pull-to-refresh on the jobs list does, based on the activity's paging state.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class JobsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CorporateHomeJobsActivity activity;

    JobsRefreshListener(CorporateHomeJobsActivity activity) {
        this.activity = activity;
    }

    /** A pull loads the first page again when no more pages wait; otherwise it just ends. */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // When hasMoreData is false, loadJobs fetches the first page again with isRefresh true.
        // While more pages remain, refreshData is called instead.
        if (!activity.hasMoreData()) {
            activity.loadJobs(activity.userId, true);
        } else {
            activity.refreshData();
        }
    }
}
