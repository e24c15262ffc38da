package com.p.ad;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Holds the popups' AdMob unified native ad.
 */
public final class UnifiedNativeAdManager {
    private static UnifiedNativeAdManager sInstance;
    private UnifiedNativeAd mAd;

    public static synchronized UnifiedNativeAdManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UnifiedNativeAdManager();
        }
        return sInstance;
    }

    public void destroy() {
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
    }
}
