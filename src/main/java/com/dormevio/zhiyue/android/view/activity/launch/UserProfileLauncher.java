package com.dormevio.zhiyue.android.view.activity.launch;

/** Opens a user's profile. */
public final class UserProfileLauncher {

    /** The profile screen's class: the corporate home screen shows a user's profile. */
    static final String PROFILE_ACTIVITY = "com.dormevio.zhiyue.android.view.activity.corporate.CorporateHomeActivity";

    /** Opens the user's profile; the avatar and name are shown until the profile loads. */
    public static void start(android.app.Activity activity, String userId, String avatar, String name, boolean fromChat) {
        activity.startActivity(new android.content.Intent().setClassName(activity, PROFILE_ACTIVITY)
                .putExtra("userId", userId).putExtra("avatar", avatar).putExtra("name", name)
                .putExtra("fromChat", fromChat));
    }

    public static void startById(android.app.Activity activity, String userId, boolean fromChat) {
        start(activity, userId, null, null, fromChat);
    }

    /** Opens the profile of the user userId. */
    public static void start(android.app.Activity activity, String userId, boolean fromIntent) {
        activity.startActivity(new android.content.Intent().setClassName(activity,
                "com.dormevio.zhiyue.android.view.activity.corporate.CorporateHomeActivity")
                .putExtra("userId", userId).putExtra("fromIntent", fromIntent));
    }
}
