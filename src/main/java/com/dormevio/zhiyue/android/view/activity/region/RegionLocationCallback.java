/*
 * Reacts to locator events for the region list activity and runs its delayed steps on one Handler.
 * onLocating shows the dialog and schedules a timeout. onLocated and onLocateFailed first clear
 * every pending callback on that handler so the timeout cannot also run, then either load nearby
 * regions or show a short failure message.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

class RegionLocationCallback implements RegionLocator.LocationListener {
    final PortalRegionListActivity activity;
    final Handler handler;
    final Dialog dialog;

    RegionLocationCallback(PortalRegionListActivity activity, Handler handler,
                           Dialog dialog) {
        this.activity = activity;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onLocateFailed() {
        // Passing null removes all pending callbacks and messages on the handler, not only the
        // timeout.
        handler.removeCallbacksAndMessages(null);
        dialog.dismiss();
        Dialog failedDialog = DialogUtils.createMessageDialog(activity,
                activity.getLayoutInflater(), R.string.region_failed);
        failedDialog.show();
        // The failure message stays up for 2000 ms, then DismissRetryRunnable closes it and shows
        // the failed state.
        handler.postDelayed(new DismissRetryRunnable(this, failedDialog), 2000);
    }

    @Override
    public void onLocated(AMapLocation location) {
        handler.removeCallbacksAndMessages(null);
        activity.findViewById(R.id.lay_region_failed).setVisibility(View.GONE);
        if (StringUtils.isNotBlank(Double.toString(location.getLatitude())) && StringUtils
                .isNotBlank(Double.toString(location.getLongitude()))) {
            // lbs puts longitude first: latitude 39.9 and longitude 116.4 give 116.4,39.9.
            activity.lbs = Double.toString(location.getLongitude()) + "," + Double
                    .toString(location.getLatitude());
            activity.loadNearRegions(activity.lbs);
        } else {
            activity.loadNearRegions(activity.lbs);
        }
        dialog.dismiss();
    }

    @Override
    public void onLocating() {
        dialog.show();
        activity.findViewById(R.id.lay_region_failed).setVisibility(View.GONE);
        // After 5000 ms this closes the dialog and loads from whatever lbs holds then, unless a
        // location or a failure arrived first.
        handler.postDelayed(new DismissLocationRunnable(this), 5000);
    }
}
