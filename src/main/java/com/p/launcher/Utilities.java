/*
 * Holds a build-version flag, two flavour flags, a dp-to-pixel conversion and resource-based
 * device checks; every member is static and the private constructor stops instantiation.
 */
package com.p.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.welrovan.plauncher.R;

/**
 * Shared helpers and build flags.
 */
public final class Utilities {
    /**
     * True on API level 23 and above.
     */
    public static final boolean ATLEAST_MARSHMALLOW = Build.VERSION.SDK_INT >= 23;
    /** Flavour flags: this build is neither launcher variant. */
    public static final boolean IS_GN8_LAUNCHER = false;
    public static final boolean IS_GS8_LAUNCHER = false;

    private Utilities() {
    }

    public static int pxFromDp(float size, DisplayMetrics metrics) {
        // applyDimension scales by screen density, then the result is rounded to the nearest
        // pixel: 48dp gives 96 at density 2.0 and 72 at 1.5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }

    /** Whether the device shows an on-screen navigation bar. */
    public static boolean hasNavBar(Resources resources) {
        // Looks up the framework's own boolean by name; getIdentifier returns 0 when no such
        // resource exists, which is read as no navigation bar.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    public static boolean getAllowRotationDefaultValue(Context context) {
        // Read from the app's resources, so the default can differ by resource qualifier.
        return context.getResources().getBoolean(R.bool.allow_rotation);
    }
}
