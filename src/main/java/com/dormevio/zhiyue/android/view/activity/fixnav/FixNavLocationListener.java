/*
 * Receives location updates for FixNavActivity. A fix is kept as a "longitude,latitude" string and
 * starts an upload tagged "startup"; start and end events are ignored.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import com.amap.api.location.AMapLocation;
import com.dormevio.zhiyue.android.view.activity.LocationHelper;
import com.dormevio.zhiyue.android.view.stats.LocationUploadTask;

class FixNavLocationListener implements LocationHelper.LocationCallback {

    final FixNavActivity activity;

    FixNavLocationListener(FixNavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocateStart() {
    }

    @Override
    public void onLocated(AMapLocation location) {
        if (location != null) {
            // Longitude comes first, so 116.4 and 39.9 give "116.4,39.9". A null location leaves
            // lbs unchanged and uploads nothing.
            activity.lbs = location.getLongitude() + "," + location.getLatitude();
            new LocationUploadTask(location, activity, "startup").execute();
        }
    }

    @Override
    public void onLocateEnd() {
    }
}
