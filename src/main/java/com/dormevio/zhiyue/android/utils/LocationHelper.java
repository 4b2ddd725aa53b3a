/*
 * Wraps AMapLocationClient behind a Listener shaped like Android's LocationListener. start creates
 * the client, sets an adapter that routes each result by its error code, then starts the client
 * and returns it to the caller, who owns it. Of the Listener methods, only onLocationChanged and
 * onProviderDisabled are ever called from here.
 */
package com.dormevio.zhiyue.android.utils;

import android.content.Context;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/** Locates through AMap: a fix goes to onLocationChanged, a failed locate to onProviderDisabled. */
public class LocationHelper {

    public interface Listener {
        void onLocationChanged(AMapLocation location);

        void onProviderDisabled(String provider);

        void onProviderEnabled(String provider);

        void onStatusChanged(String provider, int status, Bundle extras);
    }

    /** Starts locating; the returned client goes on until stopped. */
    public static AMapLocationClient start(Context context, final Listener listener) {
        AMapLocationClient client = new AMapLocationClient(context);
        // The listener is set before startLocation, so no result can arrive before anyone is
        // listening.
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Every code other than LOCATION_SUCCESS becomes onProviderDisabled, and the
                // listener never sees which error it was.
                if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    listener.onLocationChanged(location);
                } else {
                    listener.onProviderDisabled(location.getProvider());
                }
            }
        });
        client.startLocation();
        return client;
    }
}
