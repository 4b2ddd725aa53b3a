package com.dormevio.zhiyue.android.view.activity.region;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull to refresh that starts while a load-more is running only ends the refresh and starts no
 * query.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final RegionListController region;
    /**
     * Taken when the controller is built and never re-read.
     */
    final boolean hasLocationPermission;
    RefreshListener(RegionListController region,boolean hasLocationPermission) {
        this.region = region;
        this.hasLocationPermission = hasLocationPermission;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!region.isLoadingMore()) {
            region.loadRegions(hasLocationPermission);
        } else {
            region.destroy();
        }
    }
}
