/*
 * Reads and writes the user's choices in one private SharedPreferences file, "app_settings", each
 * under a fixed key. Every getter returns a default when its key was never written. Setters use
 * apply(), so the next getter sees the new value at once while the disk write happens in the
 * background.
 */
package com.dormevio.zhiyue.android;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored choices. */
public class AppSettings {
    private final SharedPreferences preferences;

    public AppSettings(Context context) {
        preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    /** The app picked by the user; null before any pick. */
    public String getAppId() {
        return preferences.getString("app_id", null);
    }

    public void setAppId(String appId) {
        preferences.edit().putString("app_id", appId).apply();
    }

    /** Whether the guide of the ticket create form was shown once. */
    public boolean isTicketCreateGuideShown() {
        return preferences.getBoolean("ticket_create_guide_shown", false);
    }

    /**
     * No setter clears it, so once written the flag stays true.
     */
    public void setTicketCreateGuideShown() {
        preferences.edit().putBoolean("ticket_create_guide_shown", true).apply();
    }

    /** The share platforms the user last shared to, such as "sina,"; null before any share. */
    public String getLastShareTarget(String userId) {
        // Kept per user: the key is a fixed prefix plus the user id, so user "42" reads
        // "last_share_target_42".
        return preferences.getString("last_share_target_" + userId, null);
    }

    public void saveLastShareTarget(String userId, String target) {
        preferences.edit().putString("last_share_target_" + userId, target).apply();
    }

    /** Whether a tap on an article's image opens the image viewer. */
    public boolean canViewImages() {
        return preferences.getBoolean("view_images", true);
    }

    /** The article text size in sp. */
    public int getArticleFontSize() {
        return preferences.getInt("article_font_size", 16);
    }

    /** 1 while the experience mode (every city's own icon) is on. */
    public int getExperienceMode() {
        return preferences.getInt("experience_mode", 0);
    }
}
