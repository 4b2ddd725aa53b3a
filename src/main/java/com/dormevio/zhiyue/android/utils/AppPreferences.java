/*
 * Keeps per-user boolean flags in one private preferences file by putting the user id in front of
 * each key.
 */
package com.dormevio.zhiyue.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Flags the app keeps for each user on this device. */
public class AppPreferences {
    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public boolean getUserBoolean(String userId, String key, boolean defaultValue) {
        // User "42" with key "k" reads the entry "42_k", so the same key stays separate for each
        // user.
        return preferences.getBoolean(userId + "_" + key, defaultValue);
    }

    public void putUserBoolean(String userId, String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background, so a read straight
        // after the call sees the new value.
        preferences.edit().putBoolean(userId + "_" + key, value).apply();
    }

    /** Forgets every flag of every user. */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
