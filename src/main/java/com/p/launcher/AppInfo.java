/*
 * Holds one launcher activity's component, label and icon bitmap, as LauncherModel builds them for
 * the drawer.
 */
package com.p.launcher;

import android.content.ComponentName;
import android.graphics.Bitmap;

/**
 * One launchable activity in the all-apps list.
 */
public class AppInfo {
    public ComponentName componentName;
    public CharSequence title;
    /**
     * IconCache draws this at its fixed square size.
     */
    public Bitmap iconBitmap;

    AppInfo(ComponentName componentName, CharSequence title, Bitmap iconBitmap) {
        this.componentName = componentName;
        this.title = title;
        this.iconBitmap = iconBitmap;
    }
}
