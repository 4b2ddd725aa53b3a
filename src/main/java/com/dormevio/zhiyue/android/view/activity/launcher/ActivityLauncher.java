/*
 * Starts FullscreenWebviewActivity for a URL and a title, from any Context or from an Activity.
 */
package com.dormevio.zhiyue.android.view.activity.launcher;

import android.app.Activity;
import android.content.Context;

import com.dormevio.zhiyue.android.view.activity.FullscreenWebviewActivity;

/** Opens web pages in the app. */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void openUrl(Context context, String url, String title) {
        context.startActivity(FullscreenWebviewActivity.intent(context, url, title));
    }

    /** The flags and the listener of the in-app web view are not used by this screen. */
    public static void openWebView(Activity activity, String title, String url, boolean showShare, boolean showTitle,
            Object listener, boolean inApp) {
        // openWebView takes the title first, but it passes the URL and title to
        // FullscreenWebviewActivity.intent in the same order openUrl does.
        activity.startActivity(FullscreenWebviewActivity.intent(activity, url, title));
    }
}
