/*
 * Compares Build.MANUFACTURER, ignoring case, to tell whether the device maker matches.
 */
package com.dormevio.zhiyue.android.utils;

import android.os.Build;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
