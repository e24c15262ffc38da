/*
 * Small static helpers for the window's status bar colour and the navigation bar's height.
 */
package com.welrovan.sidebar.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

/**
 * Status and navigation bar helpers.
 */
public final class SystemBarUtils {
    private SystemBarUtils() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // Window.setStatusBarColor exists from API 21.
        activity.getWindow().setStatusBarColor(color);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform defines no such dimension, which is reported
        // as 0 pixels.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
