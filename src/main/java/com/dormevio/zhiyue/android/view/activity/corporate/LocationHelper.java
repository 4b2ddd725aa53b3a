/*
 * Picks one of the cached last known locations without requesting a new fix.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** The device's last location. */
public class LocationHelper {
    /** The most accurate last known fix of the enabled providers; null without one or without permission. */
    public static Location getLastLocation(Activity activity) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            // getProviders(true) lists only enabled providers. Providers with no cached fix are
            // skipped, and among the rest the smallest accuracy radius wins, so a 20 m fix beats a
            // 150 m one.
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getAccuracy() < best.getAccuracy())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }
}
