/*
 * Adapts the platform LauncherApps service to the launcher's OnAppsChangedCallbackCompat. Each
 * call to addOnAppsChangedCallback registers one platform callback. That callback forwards every
 * package event with the same arguments, and converts shortcut lists into ShortcutInfoCompat lists
 * before forwarding them. getInstance builds a new wrapper around the system service on every
 * call.
 */
package com.p.launcher.compat;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.os.UserHandle;

import com.p.launcher.shortcuts.ShortcutInfoCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the system's launcher-apps callbacks on to the launcher's own callbacks.
 */
public class LauncherAppsCompat {
    /**
     * The system LauncherApps service, through which every callback is registered.
     */
    private final LauncherApps mLauncherApps;

    /** What the launcher hears of package and shortcut changes. */
    public interface OnAppsChangedCallbackCompat {
        void onPackageRemoved(String packageName, UserHandle user);

        void onPackageAdded(String packageName, UserHandle user);

        void onPackageChanged(String packageName, UserHandle user);

        void onPackagesAvailable(String[] packageNames, UserHandle user, boolean replacing);

        void onPackagesUnavailable(String[] packageNames, UserHandle user, boolean replacing);

        void onPackagesSuspended(String[] packageNames, UserHandle user);

        void onPackagesUnsuspended(String[] packageNames, UserHandle user);

        void onShortcutsChanged(String packageName, List<ShortcutInfoCompat> shortcuts, UserHandle user);
    }

    private LauncherAppsCompat(Context context) {
        mLauncherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
    }

    public static LauncherAppsCompat getInstance(Context context) {
        // There is no caching: each call creates a fresh wrapper, and registrations are held by
        // the LauncherApps service, not by this object.
        return new LauncherAppsCompat(context);
    }

    public void addOnAppsChangedCallback(OnAppsChangedCallbackCompat callback) {
        // Each call registers a separate anonymous callback, so adding the same compat callback
        // twice delivers every event twice.
        mLauncherApps.registerCallback(new LauncherApps.Callback() {
            @Override
            public void onPackageRemoved(String packageName, UserHandle user) {
                // Package events pass straight through with their original arguments.
                callback.onPackageRemoved(packageName, user);
            }

            @Override
            public void onPackageAdded(String packageName, UserHandle user) {
                callback.onPackageAdded(packageName, user);
            }

            @Override
            public void onPackageChanged(String packageName, UserHandle user) {
                callback.onPackageChanged(packageName, user);
            }

            @Override
            public void onPackagesAvailable(String[] packageNames, UserHandle user, boolean replacing) {
                callback.onPackagesAvailable(packageNames, user, replacing);
            }

            @Override
            public void onPackagesUnavailable(String[] packageNames, UserHandle user, boolean replacing) {
                callback.onPackagesUnavailable(packageNames, user, replacing);
            }

            @Override
            public void onPackagesSuspended(String[] packageNames, UserHandle user) {
                callback.onPackagesSuspended(packageNames, user);
            }

            @Override
            public void onPackagesUnsuspended(String[] packageNames, UserHandle user) {
                callback.onPackagesUnsuspended(packageNames, user);
            }

            @Override
            public void onShortcutsChanged(String packageName, List<ShortcutInfo> shortcuts, UserHandle user) {
                // A new list is built per event, with one wrapper for each platform shortcut in
                // the same order; an empty list is forwarded as empty.
                List<ShortcutInfoCompat> compat = new ArrayList<>();
                for (ShortcutInfo shortcut : shortcuts) {
                    compat.add(new ShortcutInfoCompat(shortcut));
                }
                callback.onShortcutsChanged(packageName, compat, user);
            }
        });
    }
}
