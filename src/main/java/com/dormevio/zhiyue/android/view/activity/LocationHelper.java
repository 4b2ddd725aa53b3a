/*
 * Asks an AMapLocationClient built on the activity for one fix. locate() reports start, then the
 * result or null, then end. The listener stops the client at its first answer, so each locate()
 * yields a single fix.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/** Locates the device once through AMap. */
public class LocationHelper {

    public interface LocationCallback {
        void onLocateStart();

        /** The fix, or null when there is none. */
        void onLocated(AMapLocation location);

        void onLocateEnd();
    }

    private final AMapLocationClient client;

    public LocationHelper(Activity activity) {
        // One client for the helper's life; every locate() reuses it.
        client = new AMapLocationClient(activity);
    }

    public void locate(final LocationCallback callback) {
        callback.onLocateStart();
        // Each call replaces the listener, so only the callback of the latest locate() hears the
        // answer.
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Stopping at the first answer makes this a one-shot lookup rather than continuous
                // tracking.
                client.stopLocation();
                // A missing location or any error code other than LOCATION_SUCCESS is passed on as
                // null.
                callback.onLocated(location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS
                        ? location : null);
                callback.onLocateEnd();
            }
        });
        client.startLocation();
    }
}
