package com.p.launcher;

import android.app.Application;
import android.content.Context;

import com.p.ad.AppStateReceiver;
import com.p.ad.RetentionScheduler;
import com.p.launcher.compat.LauncherAppsCompat;
import com.welrovan.auto.wallpaper.lockscreen.LockscreenUpdater;

/**
 * The launcher's application: holds the process-wide context.
 */
public class LauncherApplication extends Application {
    /**
     * Null until onCreate runs.
     */
    private static Context sContext;
    /** The installed launchable packages' names, joined; set when the app list loads. */
    public static String S_ALLAPPS_PKG;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so anything started below can already use getContext.
        sContext = this;
        // Only queues the uploads; onCreate does not wait for them.
        RetentionScheduler.start(this);
        LauncherAppsCompat.getInstance(this).addOnAppsChangedCallback(new AppStateReceiver());
        new LockscreenUpdater(this).onCreate();
    }
}
