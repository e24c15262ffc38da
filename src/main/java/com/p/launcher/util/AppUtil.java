package com.p.launcher.util;

import android.content.Context;

import com.charging.offer.OfferClickRecorder;

public final class AppUtil {
    private AppUtil() {
    }

    /** Whether the package was clicked as an offer before it was installed. */
    public static boolean checkAdPkg(Context context, String pkg) {
        return OfferClickRecorder.getInstance(context).isRecorded(pkg);
    }
}
