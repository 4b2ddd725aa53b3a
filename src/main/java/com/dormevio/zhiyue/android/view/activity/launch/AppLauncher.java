/*
 * Switches the application to another app id and restarts it on FixNavActivity.
 */
package com.dormevio.zhiyue.android.view.activity.launch;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;

public final class AppLauncher {
    private AppLauncher() {
    }

    /** Makes appId the current app and starts the app anew on its main screen, closing the screens open before. */
    public static void switchApp(Activity activity, String appId) {
        // The app id is stored first, so the setting is in place before the new task's screen
        // starts.
        ZhiyueApplication.getInstance().getAppSettings().setAppId(appId);
        // NEW_TASK together with CLEAR_TASK removes the old back stack, so pressing back never
        // returns to a screen of the previous app.
        activity.startActivity(new Intent(activity, FixNavActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
