/*
 * Receives the result of a jobs query and turns it into list state for CorporateHomeJobsActivity.
 * It shows the loading footer at the start, then either the items with an empty text or more-pages
 * footer, or the failure view with a toast.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ItemTypeMetas;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

class JobsLoadCallback implements AsyncQueryTask.QueryCallback {
    final CorporateHomeJobsActivity activity;

    JobsLoadCallback(CorporateHomeJobsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBegin() {
        activity.listView.setLoadingMore();
    }

    @Override
    public void handle(Exception ex, Object result, int count) {
        // The task result must be an ItemTypeMetas; any other type fails this cast.
        onLoadResult(ex, (ItemTypeMetas) result, count);
    }

    public void onLoadResult(Exception ex, ItemTypeMetas result, int count) {
        // Hides the failure view and ends any refresh first, on both success and failure.
        activity.loadStateView.setVisibility(View.GONE, false);
        activity.finishRefresh();
        if (ex == null && result != null) {
            activity.setData(result.getItems());
            boolean hasData = result.getItems() != null && result.getItems().size() > 0;
            // A next marker above 0 means more pages exist: 0 disables load-more, and 20 enables
            // it.
            boolean hasMore = result.getLongNext() > 0;
            if (!hasData) {
                activity.showEmptyText("");
            } else {
                activity.setLoadMoreEnabled(hasMore);
            }
        } else {
            activity.loadStateView.setVisibility(View.VISIBLE, false);
            ToastUtils.show(activity,
                    activity.getString(R.string.get_fail) + (ex != null ? ex.getMessage() : ""));
        }
    }
}
