package com.p.launcher.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.charging.offer.OfferClickRecorder;
import com.p.launcher.setting.SettingsActivity;

/**
 * Static helpers only; the class cannot be instantiated.
 */
public final class AppUtil {
    private AppUtil() {
    }

    /** Whether the package was clicked as an offer before it was installed. */
    public static boolean checkAdPkg(Context context, String pkg) {
        // Returns false for any package that was never recorded.
        return OfferClickRecorder.getInstance(context).isRecorded(pkg);
    }

    /** Opens the prime dialog, for the given source, in the settings screen; callable from any thread. */
    public static void showPremiumDialog(Context context, String source) {
        // Posting to the main looper lets background threads call this. NEW_TASK is required
        // because the context need not be an Activity.
        new Handler(Looper.getMainLooper()).post(() -> context.startActivity(new Intent(context, SettingsActivity.class)
                .putExtra(SettingsActivity.EXTRA_PRIME_SOURCE, source).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
    }
}
