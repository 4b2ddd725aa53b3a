/*
 * Bridges RegionListController results to PortalRegionListActivity: loaded items go to the
 * activity's adapter, and errors become a message on the activity.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;

/**
 * Fills the activity's adapter with the loaded regions. Passing true makes an empty result show
 * the no-region hint.
 */
class PortalRegionLoadCallback implements RegionListController.RegionListener {
    final PortalRegionListActivity activity;

    PortalRegionLoadCallback(PortalRegionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegionsLoaded(PortalRegions regions, boolean hasMore) {
        // Hands the adapter the items of this result; hasMore is not read here.
        activity.regionAdapter.setRegions(regions.getItems(), true);
    }

    @Override
    public void onError(String errorMsg) {
        // Shown as the action-failed text, a colon, then the message.
        activity.showMessage(activity.getString(R.string.action_fail) + ":"
                + errorMsg);
    }
}
