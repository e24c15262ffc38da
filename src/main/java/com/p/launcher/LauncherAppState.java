/*
 * Lazily creates one process-wide holder for the device profile, icon cache and app model. The
 * model is built with the same icon cache that the holder hands out.
 */
package com.p.launcher;

import android.content.Context;

/**
 * The launcher's process-wide state: device profile, app model and icon cache.
 */
public final class LauncherAppState {
    private static LauncherAppState sInstance;
    private final InvariantDeviceProfile mInvariantDeviceProfile = new InvariantDeviceProfile();
    private final LauncherModel mModel;
    private final IconCache mIconCache;

    private LauncherAppState(Context context) {
        mIconCache = new IconCache(context);
        // The icon cache must exist first, because the model is given it.
        mModel = new LauncherModel(context, mIconCache);
    }

    public static synchronized LauncherAppState getInstance(Context context) {
        if (sInstance == null) {
            // The application context is stored so that the singleton holds no activity. Contexts
            // passed by later callers are ignored.
            sInstance = new LauncherAppState(context.getApplicationContext());
        }
        return sInstance;
    }

    public static InvariantDeviceProfile getIDP(Context context) {
        return getInstance(context).getInvariantDeviceProfile();
    }

    public InvariantDeviceProfile getInvariantDeviceProfile() {
        return mInvariantDeviceProfile;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }
}
