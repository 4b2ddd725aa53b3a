/*
 * Static helper that cannot be instantiated: it builds an intent for ChattingActivity with the
 * target id and name under the keys that activity defines, and starts it from the given activity.
 */
package com.dormevio.zhiyue.android.view.activity.chatting;

import android.app.Activity;
import android.content.Intent;

/** Opens chats. */
public final class ChattingHelper {
    private ChattingHelper() {
    }

    /** Opens the private chat with the user targetId, titled name. */
    public static void startPrivateChatting(Activity activity, String name, String targetId) {
        Intent intent = new Intent(activity, ChattingActivity.class);
        intent.putExtra(ChattingActivity.EXTRA_TARGET_ID, targetId);
        intent.putExtra(ChattingActivity.EXTRA_TITLE, name);
        activity.startActivity(intent);
    }
}
