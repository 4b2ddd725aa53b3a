/*
 * Builds an AMap route URI from optional start coordinates to a named destination and opens it
 * with ACTION_VIEW.
 */
package com.dormevio.zhiyue.android.view.activity.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dormevio.zhiyue.android.R;

/** Hands a route to the device's map app, which navigates it. */
public final class NavigationHelper {
    private NavigationHelper() {
    }

    /** From the start point (0,0 = where the device is) to the named destination. */
    public static void navigate(Activity activity, double fromLat, double fromLng, String destName,
                                double toLat, double toLng) {
        Uri.Builder uri = Uri.parse("androidamap://route").buildUpon()
                .appendQueryParameter("sourceApplication", activity.getString(R.string.app_name));
        // A start point is sent only when either coordinate is non-zero: (0,0) leaves slat and
        // slon out, while (30.5, 0) sends both.
        if (fromLat != 0 || fromLng != 0) {
            uri.appendQueryParameter("slat", String.valueOf(fromLat))
                    .appendQueryParameter("slon", String.valueOf(fromLng));
        }
        uri.appendQueryParameter("dlat", String.valueOf(toLat))
                .appendQueryParameter("dlon", String.valueOf(toLng))
                .appendQueryParameter("dname", destName)
                .appendQueryParameter("dev", "0")
                .appendQueryParameter("t", "0");
        // When no installed app handles the URI, a short toast is shown instead of the exception
        // escaping.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri.build()));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.navigation_no_app, Toast.LENGTH_SHORT).show();
        }
    }
}
