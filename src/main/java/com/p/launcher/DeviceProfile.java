/*
 * Takes a snapshot of the display's pixel size and orientation when constructed. The values do not
 * follow later rotations, so a fresh profile is needed after a configuration change.
 */
package com.p.launcher;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen size and orientation.
 */
public final class DeviceProfile {
    public final boolean isLandscape;
    public final int widthPx;
    public final int heightPx;

    DeviceProfile(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        isLandscape = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        widthPx = metrics.widthPixels;
        heightPx = metrics.heightPixels;
    }
}
