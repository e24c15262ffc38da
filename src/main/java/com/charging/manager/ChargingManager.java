package com.charging.manager;

import android.content.Context;

import com.p.launcher.LauncherApplication;

/**
 * Keeps the charging popup's view of the installed apps current.
 */
public final class ChargingManager {
    private static ChargingManager sInstance;

    private ChargingManager() {
    }

    /**
     * The context is unused; the manager keeps no state of its own.
     */
    public static synchronized ChargingManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ChargingManager();
        }
        return sInstance;
    }

    /** A new package counts as installed, so the popups stop offering it. */
    public void onPackageAdded(String pkg) {
        String installed = LauncherApplication.S_ALLAPPS_PKG;
        // Appends "pkg;" to the shared list, starting from empty when it is null. For example,
        // null then "a.b" gives "a.b;". Adding a package twice lists it twice.
        LauncherApplication.S_ALLAPPS_PKG = (installed == null ? "" : installed) + pkg + ";";
    }
}
