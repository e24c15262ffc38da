package com.p.launcher.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Colours of the color mode.
 */
public final class Themes {
    private Themes() {
    }

    /**
     * The main colour chosen in color mode for the desktop (type 1), the drawer (type 2) or the
     * icons (other types); -1 (white) while color mode is off or nothing was chosen.
     */
    public static int getDarkModeColor(Context context, int type) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // While color mode is off, stored colours are ignored.
        if (!prefs.getBoolean("pref_enable_color_mode", false)) {
            return -1;
        }
        // Any type other than 1 or 2, including 0, reads the icon colour.
        return prefs.getInt(type == 1 ? "pref_desktop_main_color"
                : type == 2 ? "pref_drawer_main_color" : "pref_icon_base_color", -1);
    }
}
