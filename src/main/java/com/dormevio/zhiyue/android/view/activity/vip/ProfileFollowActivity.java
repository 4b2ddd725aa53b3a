package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A user's follow lists; type "1" is the fans.
 * Target of a screen outside this part: it is started with the extras userId, type, and shows nothing here.
 */
public class ProfileFollowActivity extends Activity {
    String userId;
    String type;

    public static void start(Activity activity, String userId, String type) {
        Intent intent = new Intent(activity, ProfileFollowActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra("userId");
        type = getIntent().getStringExtra("type");
    }
}
