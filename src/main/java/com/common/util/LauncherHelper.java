package com.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * Default-launcher and restart helpers.
 */
public final class LauncherHelper {
    private LauncherHelper() {
    }

    /** Saves the settings to disk before the process is ended, so the restart reads them. */
    public static void beforeKillProcess(Context context) {
        // commit writes synchronously, unlike apply, so the write has finished before this
        // returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().commit();
    }

    /** Opens the system chooser for the home app. */
    public static void setDefaultLauncher(Activity activity) {
        // An untitled chooser; the user picks the home app, and nothing is set directly.
        activity.startActivity(Intent.createChooser(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), null));
    }
}
