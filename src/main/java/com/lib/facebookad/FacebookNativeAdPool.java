package com.lib.facebookad;

import android.content.Context;

import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.ag;

/**
 * Keeps one loaded Facebook native ad for a placement; handing it out starts loading the next.
 */
public class FacebookNativeAdPool {
    /**
     * Holds only the base pool; subclasses keep their own instance.
     */
    private static FacebookNativeAdPool sInstance;
    private final Context mContext;
    private final String mPlacementId;
    private ag mCachedAd;
    private boolean mLoading;

    protected FacebookNativeAdPool(Context context, String placementId) {
        mContext = context.getApplicationContext();
        mPlacementId = placementId;
    }

    /** The drawer's pool, also the popups' fallback. */
    public static synchronized FacebookNativeAdPool getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FacebookNativeAdPool(context, "drawer_recent_native");
        }
        return sInstance;
    }

    /** Starts loading an ad unless one is held or loading. */
    public void preload() {
        if (mCachedAd != null || mLoading) {
            return;
        }
        mLoading = true;
        NativeAd ad = new NativeAd(mContext, mPlacementId);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(NativeAd loaded) {
                // The ad is held until getCachedAd takes it. Clearing mLoading lets the next
                // preload run.
                mCachedAd = new ag(ad);
                mLoading = false;
            }

            @Override
            public void onError(NativeAd failed, String message) {
                // A failed load holds nothing; the next preload or getCachedAd tries again.
                mLoading = false;
            }

            @Override
            public void onAdClicked(NativeAd clicked) {
            }
        });
        ad.loadAd();
    }

    /** The held ad, handed out once (null when none has loaded); the next one starts loading. */
    public ag getCachedAd() {
        ag ad = mCachedAd;
        // Cleared before preload, which would otherwise see the held ad and not load another.
        mCachedAd = null;
        preload();
        return ad;
    }
}
