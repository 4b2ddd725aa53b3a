/*
 * Wraps an AMapLocationClient and sorts each of its results into one of three outcomes by error
 * code. Callers either set a LocateListener directly or use setLocationListener, which adapts a
 * simpler LocationListener and signals onLocating at once. The constructor creates the client and
 * hooks it to this object; startLocate starts it and destroy releases it. With no listener set,
 * results are dropped.
 */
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

    /**
     * Owned by this object: created in the constructor and released only by destroy().
     */
    private final AMapLocationClient client;
    /**
     * Holds one listener at a time; setLocateListener and setLocationListener both overwrite it.
     */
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

    public void destroy() {
        client.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A result that arrives while no listener is set is dropped, not queued.
        if (locateListener == null) {
            return;
        }
        // Success goes to onLocated and ERROR_CODE_FAILURE_LOCATION goes to onLocateRetry. Every
        // other non-success code goes to onLocateError.
        if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            locateListener.onLocated(location);
        } else if (location.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION) {
            locateListener.onLocateRetry();
        } else {
            locateListener.onLocateError();
        }
    }

    /**
     * A coarser listener for callers that do not tell retryable failures from fatal ones.
     */
    public interface LocationListener {
        void onLocating();

        void onLocated(AMapLocation location);

        void onLocateFailed();
    }

    /**
     * Reports the locates to listener instead: onLocating at once, then onLocated with a fix, or
     * onLocateFailed when there is none or no permission.
     */
    public void setLocationListener(final LocationListener listener) {
        // Retry and error both collapse into onLocateFailed.
        setLocateListener(new LocateListener() {
            @Override
            public void onLocated(AMapLocation location) {
                listener.onLocated(location);
            }

            @Override
            public void onLocateRetry() {
                listener.onLocateFailed();
            }

            @Override
            public void onLocateError() {
                listener.onLocateFailed();
            }
        });
        // Called synchronously after the adapter is installed. The caller therefore sees
        // onLocating before it calls startLocate, which is the order PortalRegionListActivity.load
        // uses.
        listener.onLocating();
    }
}
