package com.dormevio.zhiyue.android.view.activity.chatting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/** Opens the private chat with a user (the IM service is not part of this app: a plain screen). */
public class PrivateChatLauncher extends Activity {
    String userName;
    String userId;

    public static void startPrivateChatting(Activity activity, String userName, String userId) {
        Intent intent = new Intent(activity, PrivateChatLauncher.class);
        intent.putExtra("userName", userName);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userName = getIntent().getStringExtra("userName");
        userId = getIntent().getStringExtra("userId");
        TextView view = new TextView(this);
        view.setText(userName);
        setContentView(view);
    }
}
