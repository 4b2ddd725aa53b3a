package com.dormevio.zhiyue.android.view.activity.launch;

/** Opens a user's profile. */
public final class UserProfileLauncher {

    /** Opens the profile of the user userId. */
    public static void start(android.app.Activity activity, String userId, boolean fromIntent) {
        activity.startActivity(new android.content.Intent().setClassName(activity,
                "com.dormevio.zhiyue.android.view.activity.corporate.CorporateHomeActivity")
                .putExtra("userId", userId).putExtra("fromIntent", fromIntent));
    }
}
