package com.dormevio.zhiyue.android.view.activity.launch;

import android.app.Activity;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;

public final class AppLauncher {
    private AppLauncher() {
    }

    /** Makes appId the current app, opens its main screen and closes the picking screen with RESULT_OK. */
    public static void switchApp(Activity activity, String appId) {
        ZhiyueApplication.getInstance().getAppSettings().setAppId(appId);
        activity.setResult(Activity.RESULT_OK);
        FixNavActivity.start(activity);
        activity.finish();
    }
}
