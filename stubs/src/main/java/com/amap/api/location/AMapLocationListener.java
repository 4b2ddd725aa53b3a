/* Stand-in for AMap's location SDK (a device service, not served). */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
