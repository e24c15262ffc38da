package com.p.launcher.graphics;

import android.content.Context;
import android.os.Build;
import android.preference.ListPreference;

/**
 * The icon shape setting, offered where adaptive icons exist.
 */
public final class IconShapeOverride {
    private IconShapeOverride() {
    }

    public static boolean isSupported(Context context) {
        // Adaptive icons came with API 26 (O); the context is not consulted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** Shows the chosen shape as the summary and keeps it current. */
    public static void handlePreferenceUi(ListPreference preference) {
        // Shows the current entry as soon as the screen opens.
        preference.setSummary(preference.getEntry());
        preference.setOnPreferenceChangeListener((pref, newValue) -> {
            ListPreference list = (ListPreference) pref;
            // newValue is not stored yet, so getEntry would still be the old one; the entry is
            // found by index instead. A value absent from the entries gives index -1 and throws.
            // Returning true lets the new value be saved.
            list.setSummary(list.getEntries()[list.findIndexOfValue((String) newValue)]);
            return true;
        });
    }
}
