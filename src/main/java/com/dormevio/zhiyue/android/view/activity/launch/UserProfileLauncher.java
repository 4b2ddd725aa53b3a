/*
 * Builds intents for CorporateHomeActivity that carry a user id and a from-chat flag, and gives
 * the profile screen getters that read them back under the same keys. Every start variant ends in
 * the five-argument one.
 */
package com.dormevio.zhiyue.android.view.activity.launch;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.corporate.CorporateHomeActivity;

/** Opens a user's profile page and reads what it was opened with. */
public final class UserProfileLauncher {
    /**
     * These keys are shared by the start methods and the getters; renaming one breaks the reading
     * of intents built by the other.
     */
    private static final String EXTRA_USER_ID = "userId";
    private static final String EXTRA_ITEM_ID = "itemId";
    private static final String EXTRA_FROM_INTENT = "fromIntent";

    private UserProfileLauncher() {
    }

    /** fromIntent: opened from a chat with that user, so messaging goes back to it. */
    public static void start(Activity activity, String userId, boolean fromIntent) {
        start(activity, userId, null, null, fromIntent);
    }

    /** The avatar and name are what the caller knows of the user; the page loads the user's own. */
    public static void start(Activity activity, String userId, String avatar, String name, boolean fromIntent) {
        Intent intent = new Intent(activity, CorporateHomeActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_FROM_INTENT, fromIntent);
        activity.startActivity(intent);
    }

    public static void startById(Activity activity, String userId, boolean fromIntent) {
        // Same as the three-argument start.
        start(activity, userId, fromIntent);
    }

    public static String getUserId(Intent intent) {
        return intent.getStringExtra(EXTRA_USER_ID);
    }

    /** The post the page was opened from, if any. */
    public static String getItemId(Intent intent) {
        return intent.getStringExtra(EXTRA_ITEM_ID);
    }

    public static boolean isFromIntent(Intent intent) {
        // Returns false when the extra is missing, as it is for an intent not built here.
        return intent.getBooleanExtra(EXTRA_FROM_INTENT, false);
    }
}
