/*
 * Only start is here: it builds the intent from the calling activity and launches the screen with
 * both values as string extras.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;

/**
 * A user's follow lists; type "1" is the fans.
 * Target of a screen outside this part: it is started with the extras userId, type, and shows nothing here.
 */
public class ProfileFollowActivity extends Activity {

    public static void start(Activity activity, String userId, String type) {
        Intent intent = new Intent(activity, ProfileFollowActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
}
