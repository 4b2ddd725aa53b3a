/*
 * Stand-in for the legacy AMap location SDK's LocationManagerProxy (a device service, not served):
 * while a listener is registered, it hands it the device's fix at once and again every minTime ms,
 * located through AMapLocationClient; a locate without a fix is not handed on.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationManagerProxy {
    private final AMapLocationClient client;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private long interval;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            client.startLocation();
        }
    };

    private LocationManagerProxy(Context context) {
        client = new AMapLocationClient(context);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (listener == null) {
                    return;
                }
                if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    listener.onLocationChanged(location);
                }
                handler.postDelayed(tick, interval);
            }
        });
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    /**
     * provider and minDistance are ignored here, unlike AMap's proxy, which filters updates by
     * distance.
     */
    public void requestLocationUpdates(String provider, long minTime, float minDistance,
                                       AMapLocationListener listener) {
        this.listener = listener;
        interval = minTime;
        client.startLocation();
    }

    public void removeUpdates(AMapLocationListener listener) {
        // The argument is ignored; whatever listener is registered is cleared.
        this.listener = null;
        handler.removeCallbacks(tick);
        client.stopLocation();
    }

    public void destroy() {
        removeUpdates(null);
        client.onDestroy();
    }
}
