package com.dormevio.zhiyue.android.view.activity.launch;

/** Opens a user's profile. */
public final class UserProfileLauncher {
}
