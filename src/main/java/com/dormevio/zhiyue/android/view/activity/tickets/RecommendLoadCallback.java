/*
 * Receives the result of the recommend query and updates the ticket screen. handle casts the
 * untyped result and forwards it, and onBegin shows the list's loading footer. When a result
 * arrives, any pull-to-refresh in progress is ended first. Then either the load-failed view and a
 * toast are shown, or the failure view is hidden and the data goes to the header and adapter
 * through setRecommend.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ticket.TicketRecommend;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask.QueryCallback;

class RecommendLoadCallback implements QueryCallback {
    final TicketListController controller;

    RecommendLoadCallback(TicketListController controller) {
        this.controller = controller;
    }

    @Override
    public void handle(Exception e, Object result, int count) {
        onRecommendLoaded(e, (TicketRecommend) result, count);
    }

    @Override
    public void onBegin() {
        controller.listView.setLoadingMore();
    }

    public void onRecommendLoaded(Exception e,
            TicketRecommend result, int count) {
        controller.completeRefresh();
        // A null result with no exception also counts as a failure; the toast then shows only the
        // generic message with an empty suffix.
        if (e != null || result == null) { // error handling
            controller.loadFailedHelper.setVisibility(View.VISIBLE, false);
            Logger.e("TicketListController", "ticketRecommend error : ", e);
            ToastUtils.showToast(controller.getActivity(),
                    controller.getActivity().getString(R.string.get_fail)
                            + (e != null ? e.getMessage() : ""));
        } else { // success
            controller.loadFailedHelper.setVisibility(View.GONE, false);
            controller.setRecommend(result);
            boolean hasTabs = false;
            if (result.getTabs() != null && result.getTabs().size() > 0) {
                hasTabs = true;
            }
            // With no tabs the list shows an empty no-data text. Otherwise the no-more-data footer
            // is shown when the adapter has rows; its count includes the header row, so this holds
            // whenever its list is non-null, even with zero tickets.
            if (!hasTabs) {
                controller.setNoDataText("");
            } else {
                // 列表没了
                if (controller.adapter != null
                        && controller.adapter.getCount() > 0) {
                    controller.listView.setNoMoreData();
                }
            }
        }
    }
}
