/*
 * Applies the result of a ticket recommendation query to the list screen. onBegin shows the
 * loading-more footer. handle casts the raw result to TicketRecommend and passes it to
 * onRecommendLoaded, which completes the refresh and then shows either the data or the load-failed
 * view.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ticket.TicketRecommend;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

class TicketRecommendCallback implements AsyncQueryTask.QueryCallback {
    TicketRecommendCallback(final TicketListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(final Exception e, final Object ticketRecommend, final int id) {
        onRecommendLoaded(e, (TicketRecommend) ticketRecommend, id);
    }

    @Override
    public void onBegin() {
        activity.listView.setLoadingMore();
    }

    public void onRecommendLoaded(final Exception e, final TicketRecommend recommend, final int id) {
        boolean hasTabs = false;
        // Called before the branch, so the refresh is completed on both success and failure.
        activity.completeRefresh();
        if (e == null && recommend != null) {
            activity.loadFailedView.setVisibility(View.GONE, false);
            activity.showRecommend(recommend);
            // A null or empty tab list counts as having no tabs and leads to the empty state.
            if (recommend.getTabs() != null && recommend.getTabs().size() > 0) {
                hasTabs = true;
            }

            if (!hasTabs) {
                activity.showNoData("");
            } else if (activity.listAdapter != null && activity.listAdapter.getCount() > 0) {
                activity.listView.setNoMoreData();
            }

        } else {
            activity.loadFailedView.setVisibility(View.VISIBLE, false);
            Logger.e("TicketListActivity", "ticketRecommend error : ", e);
            // When there is no exception but the result is null, the toast shows only the get_fail
            // text.
            ToastUtils.show(activity.getActivity(), activity.getActivity().getString(R.string.get_fail) + (e != null ? e.getMessage() : ""));
        }
    }

    final TicketListActivity activity;
}
