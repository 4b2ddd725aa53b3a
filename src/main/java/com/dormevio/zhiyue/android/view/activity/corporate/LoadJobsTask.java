/*
 * Background query that fetches one page of a corporate user's job posts through the activity's
 * model and hands it to whatever callback the caller attaches.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import com.dormevio.zhiyue.android.api.model.meta.ItemTypeMetas;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

/** Loads the job posts of userId: the first page on a refresh, else the next one after those loaded. */
class LoadJobsTask extends AsyncQueryTask<ItemTypeMetas> {
    final CorporateHomeJobsActivity activity;
    final boolean isRefresh;
    final String userId;

    LoadJobsTask(CorporateHomeJobsActivity activity, boolean isRefresh, String userId) {
        this.activity = activity;
        this.isRefresh = isRefresh;
        this.userId = userId;
    }

    @Override
    protected void query(QueryResult result) throws Exception {
        // isRefresh is passed straight to getCorporateJobs, which picks the page, and the
        // ItemTypeMetas it returns becomes the task's result.
        result.result = activity.zhiyueModel.getCorporateJobs(userId, isRefresh);
    }
}
