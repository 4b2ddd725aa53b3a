/*
 * Drives pull-to-refresh on the region list through RegionListController. A refresh reloads the
 * regions with the location flag captured at construction, unless a load-more is already in
 * progress.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull to refresh that starts while a load-more is running only ends the refresh and starts no
 * query.
 */
class RegionListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final RegionListController controller;
    /**
     * Taken when the controller is built and never re-read.
     */
    final boolean hasLocationPermission;
    /**
     * The flag is stored as given, so refreshes never see a permission change made later.
     * RegionLoadMoreListener, by contrast, rereads it on every call.
     */
    RegionListRefreshListener(RegionListController controller,boolean hasLocationPermission) {
        this.controller = controller;
        this.hasLocationPermission = hasLocationPermission;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The isLoadingMore test keeps a refresh query from running alongside a page load.
        if (!controller.isLoadingMore()) {
            controller.loadRegions(hasLocationPermission);
        } else {
            controller.destroy();
        }
    }
}
