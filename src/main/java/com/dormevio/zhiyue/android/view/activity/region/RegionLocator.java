package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * Locates the device once per startLocate. A fix gives onLocated; no fix yet gives onLocateRetry;
 * a missing permission gives onLocateError.
 */
public class RegionLocator implements AMapLocationListener {

    public interface LocateListener {
        void onLocated(AMapLocation location);

        void onLocateRetry();

        void onLocateError();
    }

    private final AMapLocationClient client;
    private LocateListener locateListener;

    public RegionLocator(Activity activity) {
        client = new AMapLocationClient(activity);
        client.setLocationListener(this);
    }

    public void setLocateListener(LocateListener locateListener) {
        this.locateListener = locateListener;
    }

    public void startLocate() {
        client.startLocation();
    }

    public void destory() {
        client.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (locateListener == null) {
            return;
        }
        if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            locateListener.onLocated(location);
        } else if (location.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION) {
            locateListener.onLocateRetry();
        } else {
            locateListener.onLocateError();
        }
    }
}
