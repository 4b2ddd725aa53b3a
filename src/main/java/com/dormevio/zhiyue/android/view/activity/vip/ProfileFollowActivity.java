package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The follow lists of a user; type "1" is the fans. */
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
