package com.p.ad;

import android.content.Context;

/**
 * The popups' AdMob unified native ads; no part of the app loads one, so none is held.
 */
public final class UnifiedNativeAdManager {
    private static UnifiedNativeAdManager sInstance;

    public static synchronized UnifiedNativeAdManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UnifiedNativeAdManager();
        }
        return sInstance;
    }

    /**
     * Nothing to release, since no ad is ever held.
     */
    public void destroy() {
    }
}
