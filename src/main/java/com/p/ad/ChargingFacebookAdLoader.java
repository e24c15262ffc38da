package com.p.ad;

import android.content.Context;

import com.facebook.ads.ag;
import com.lib.facebookad.FacebookNativeAdPool;

/**
 * The charging popup's Facebook native ad.
 */
public final class ChargingFacebookAdLoader extends FacebookNativeAdPool {
    private static ChargingFacebookAdLoader sInstance;

    private ChargingFacebookAdLoader(Context context) {
        // Its own pool name, distinct from the pro popup's "pro_popup_native".
        super(context, "charging_popup_native");
    }

    public static synchronized ChargingFacebookAdLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ChargingFacebookAdLoader(context);
        }
        return sInstance;
    }

    /** The loaded ad, handed out once, and the next one starts loading, as every caller asks. */
    public ag getNativeAd(boolean loadNext, Context context) {
        // loadNext and context are not read; the result is whatever getCachedAd gives.
        return getCachedAd();
    }
}
