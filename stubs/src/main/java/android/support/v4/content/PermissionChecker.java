/* Stand-in for support-v4's PermissionChecker, which the served r7 lacks. */
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        // Checks only the grant; support-v4 also checks app ops.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
