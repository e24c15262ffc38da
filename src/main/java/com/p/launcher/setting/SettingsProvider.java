/*
 * Static helpers that read and write typed values in the default SharedPreferences. Writes use
 * apply(), so a later read sees the new value at once while the write to disk finishes in the
 * background.
 */
package com.p.launcher.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Launcher settings in the default SharedPreferences.
 */
public final class SettingsProvider {
    private SettingsProvider() {
    }

    /**
     * Every helper goes through this, so all keys share the one default preferences file.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    /** The stored value, or the boolean resource's value. */
    public static boolean getBoolean(Context context, String key, int defaultResId) {
        // The resource is read on every call, even when the key is stored, so the id must name a
        // boolean resource.
        return prefs(context).getBoolean(key, context.getResources().getBoolean(defaultResId));
    }

    /**
     * The caller's default is returned as it is when the key is absent.
     */
    public static float getFloatCustomDefault(Context context, String key, float defaultValue) {
        return prefs(context).getFloat(key, defaultValue);
    }
}
