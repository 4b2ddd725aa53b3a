/*
 * Extends AppSettings with a second SharedPreferences file, "user_settings", holding two location
 * flags per device: whether the prompt is still pending and whether location was enabled. Each key
 * is a fixed prefix plus deviceId, so every device id has its own pair, and a missing key falls
 * back to the default passed to getBoolean.
 */
package com.dormevio.zhiyue.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import com.dormevio.zhiyue.android.AppSettings;

/**
 * The user's settings: the app's stored choices, and the answers kept on this device, each keyed by
 * the device identifier.
 */
public class Preferences extends AppSettings {
    private final SharedPreferences preferences;

    public Preferences(Context context) {
        super(context);
        // MODE_PRIVATE makes the file readable only by this app.
        preferences = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
    }

    /** Whether the location prompt is still to be asked; true until it is answered. */
    public boolean isLocationPromptPending(String deviceId) {
        return preferences.getBoolean("location_prompt_" + deviceId, true);
    }

    public void setLocationPromptPending(String deviceId, boolean pending) {
        // apply writes to disk in the background, and the next get sees the new value at once.
        preferences.edit().putBoolean("location_prompt_" + deviceId, pending).apply();
    }

    /**
     * Stores the user's answer for hasLocationPermission to read back; for deviceId "d1" the key
     * is "location_enabled_d1".
     */
    public void setLocationEnabled(String deviceId, boolean enabled) {
        preferences.edit().putBoolean("location_enabled_" + deviceId, enabled).apply();
    }

    /** What setLocationEnabled stored; false before any answer. */
    public boolean hasLocationPermission(String deviceId) {
        return preferences.getBoolean("location_enabled_" + deviceId, false);
    }
}
