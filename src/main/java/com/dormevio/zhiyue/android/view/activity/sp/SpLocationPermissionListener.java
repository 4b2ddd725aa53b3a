/*
 * Callback for a location permission request made by the map page. On grant it starts location
 * updates with the page as listener and centres the map on the marker; the denial callback does
 * nothing.
 */
package com.dormevio.zhiyue.android.view.activity.sp;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.hjq.permissions.b_2;

import java.util.List;

class SpLocationPermissionListener implements b_2 {
    final SpMapDetailActivity activity;

    SpLocationPermissionListener(SpMapDetailActivity activity) {
        this.activity = activity;
    }

    // Permission granted: start location updates and centre the map on the marker
    @Override
    public void b(List<String> permissions, boolean all) {
        // The null check keeps a repeated grant from registering a second update request; updates
        // use the lbs provider with a 2000 ms interval and a 10 m distance.
        if (this.activity.locationManager == null) {
            this.activity.locationManager = LocationManagerProxy.getInstance(this.activity);
            this.activity.locationManager.requestLocationUpdates("lbs", 2000L, 10.0F, this.activity);
        }
        // The camera moves only when both marker and map already exist, and changeLatLng keeps the
        // current zoom.
        if ((this.activity.marker != null) && (this.activity.map != null)) {
            this.activity.map.moveCamera(CameraUpdateFactory.changeLatLng(this.activity.marker.getPosition()));
        }
    }

    @Override
    public void c(List<String> permissions, boolean never) {
    }
}
