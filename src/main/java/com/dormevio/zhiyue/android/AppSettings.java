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

    public void setTicketCreateGuideShown() {
        preferences.edit().putBoolean("ticket_create_guide_shown", true).apply();
    }
}
