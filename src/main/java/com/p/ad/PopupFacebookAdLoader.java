package com.p.ad;

import android.content.Context;

import com.facebook.ads.ag;
import com.lib.facebookad.FacebookNativeAdPool;

/**
 * The pro popup's Facebook native ad.
 */
public final class PopupFacebookAdLoader extends FacebookNativeAdPool {
    private static PopupFacebookAdLoader sInstance;

    private PopupFacebookAdLoader(Context context) {
        // Its own pool name, distinct from the charging popup's "charging_popup_native".
        super(context, "pro_popup_native");
    }

    public static synchronized PopupFacebookAdLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PopupFacebookAdLoader(context);
        }
        return sInstance;
    }

    /** The loaded ad, handed out once, and the next one starts loading, as every caller asks. */
    public ag getNativeAd(boolean loadNext, Context context, boolean sidebar) {
        // loadNext, context and sidebar are not read; the result is whatever getCachedAd gives.
        return getCachedAd();
    }
}
