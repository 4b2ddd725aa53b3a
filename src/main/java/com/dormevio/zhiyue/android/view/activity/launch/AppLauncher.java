package com.dormevio.zhiyue.android.view.activity.launch;

import android.app.Activity;

import com.dormevio.zhiyue.android.ZhiyueApplication;

public final class AppLauncher {
    private AppLauncher() {
    }

    /** Makes appId the current app and closes the picking screen with RESULT_OK. */
    public static void switchApp(Activity activity, String appId) {
        ZhiyueApplication.getInstance().getAppSettings().setAppId(appId);
        activity.setResult(Activity.RESULT_OK);
        com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity.start(activity);
        activity.finish();
    }
}
