/*
 * Gives the boost popup its own singleton pool of Facebook native ads under the "boost_native"
 * placement, apart from the shared drawer pool.
 */
package com.charging.ad;

import android.content.Context;

import com.facebook.ads.ag;
import com.lib.facebookad.FacebookNativeAdPool;

/**
 * The boost popup's Facebook native ad.
 */
public final class BoostFacebookAdCache extends FacebookNativeAdPool {
    private static BoostFacebookAdCache sInstance;

    private BoostFacebookAdCache(Context context) {
        super(context, "boost_native");
    }

    /**
     * Synchronized so concurrent first calls create one instance; the context of the first call is
     * the one used.
     */
    public static synchronized BoostFacebookAdCache getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BoostFacebookAdCache(context);
        }
        return sInstance;
    }

    public ag getNativeAd() {
        return getCachedAd();
    }
}
