/* Stand-in for XXPermissions' permission check, under the name the app calls: whether one permission is granted. */
package com.hjq.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

public final class e {
    private e() {
    }

    public static boolean d(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
