/*
 * Opens this app's details page in the system settings.
 */
package com.dormevio.zhiyue.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Opens the system settings of this app (its permissions). */
    public static void openSettings(Activity activity) {
        // The "package:" URI built from the package name points the settings screen at this app.
        // Starting it from an Activity needs no new-task flag.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
