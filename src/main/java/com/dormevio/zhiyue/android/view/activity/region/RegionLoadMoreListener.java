/*
 * Asks the controller's region loader for the next page when the list reaches its end. It passes
 * the app id, either the lbs or an empty string, and the regions already held. Results go through
 * the controller's own RegionLoadCallback.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

/**
 * Loads the page after the controller's regions, from the same lbs as the first page. The rows stay shown
 * while it loads: the list's footer tells that it loads.
 */
class RegionLoadMoreListener implements LoadMoreListView.LoadMoreListener {
    final RegionListController controller;

    RegionLoadMoreListener(RegionListController controller) {
        this.controller = controller;
    }

    @Override
    public void onLoadMore() {
        // Read from settings on every load-more, so a permission granted or revoked since the
        // first page takes effect here.
        boolean hasLocationPermission = controller.application.getUserSettings()
                .hasLocationPermission(controller.application.getDeviceIdentifier());
        // Without permission, an empty string goes in place of lbs.
        controller.regionLoader.loadMore(controller.appId, hasLocationPermission ? controller.lbs : "",
                controller.regions, controller.new RegionLoadCallback() {
                    @Override
                    public void onBegin() {
                    }
                });
    }
}
