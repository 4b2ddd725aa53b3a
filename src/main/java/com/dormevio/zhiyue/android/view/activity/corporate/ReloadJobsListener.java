/*
 * Retry hook for the jobs screen's load-failure view. A retry starts over from the first page of
 * the activity's current userId, passing isRefresh true.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import com.dormevio.zhiyue.android.view.activity.article.LoadFailedHelper;

/** A tap on the failed view loads the first page again. */
class ReloadJobsListener implements LoadFailedHelper.LoadFailedListener {
    final CorporateHomeJobsActivity activity;

    ReloadJobsListener(CorporateHomeJobsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadJobs(activity.userId, true);
    }
}
