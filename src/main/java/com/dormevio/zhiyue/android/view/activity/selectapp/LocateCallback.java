/*
 * Connects RegionLocator to SelectAppListActivity. A fix stores "longitude,latitude" in the
 * activity's lbs and loads the list. A retry schedules DelayedLocateTask 2000 ms later on the
 * handler, and an error loads with the existing lbs. Each outcome ends in a loadAppList call, so
 * the list still loads without a fix.
 */
package com.dormevio.zhiyue.android.view.activity.selectapp;

import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.region.RegionLocator;

class LocateCallback implements RegionLocator.LocateListener {

    final SelectAppListActivity activity;
    final Handler handler;

    LocateCallback(SelectAppListActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onLocated(AMapLocation location) {
        // Double.toString always yields non-blank text (0.0 gives "0.0"), so a fix always
        // overwrites lbs here.
        if (StringUtils.isNotBlank(Double
                .toString(location.getLatitude()))
                && StringUtils.isNotBlank(Double
                .toString(location.getLongitude()))) {
            activity.lbs = Double
                    .toString(location.getLongitude())
                    + ","
                    + Double.toString(location.getLatitude());
            activity.loadAppList(activity.lbs);
        } else {
            activity.loadAppList(activity.lbs);
        }
    }

    @Override
    public void onLocateRetry() {
        // The delayed task reads activity.lbs when it runs, not when it is posted.
        handler.postDelayed(new DelayedLocateTask(this), 2000);
    }

    @Override
    public void onLocateError() {
        activity.loadAppList(activity.lbs);
    }

}
