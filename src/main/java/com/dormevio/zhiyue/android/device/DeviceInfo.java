/*
 * Static-only helper, not instantiable, that gives the running device's Android API level.
 */
package com.dormevio.zhiyue.android.device;

import android.os.Build;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
