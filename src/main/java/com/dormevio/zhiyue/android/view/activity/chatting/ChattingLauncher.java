package com.dormevio.zhiyue.android.view.activity.chatting;

import android.app.Activity;
import android.content.Intent;

/** Opens the chat of an id. */
public final class ChattingLauncher {
    private ChattingLauncher() {
    }

    public static void start(Activity activity, String targetId) {
        activity.startActivity(new Intent(activity, ChattingActivity.class).putExtra("targetId", targetId));
    }
}
