package com.charging.model;

import android.content.Context;

import com.cloudtech.ads.core.CTAdvanceNative;
import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.MultiAdsEventListener;

/**
 * Keeps one loaded Yeah native ad; clicks on the ads it handed out go to the current listener.
 */
public final class YeahAdManager {
    private static final String SLOT_ID = "yeah_native";
    private static YeahAdManager sInstance;
    private final Context mContext;
    private CTAdvanceNative mReadyAd;
    private boolean mLoading;
    /**
     * Read at click time, so a new listener also gets clicks on ads handed out earlier.
     */
    private MultiAdsEventListener mListener;

    private YeahAdManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized YeahAdManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new YeahAdManager(context);
        }
        return sInstance;
    }

    /** Starts loading an ad unless one is held or loading. */
    public void preload() {
        // mLoading keeps a second load from starting while one is in flight.
        if (mReadyAd != null || mLoading) {
            return;
        }
        mLoading = true;
        CTAdvanceNative ad = new CTAdvanceNative(mContext, SLOT_ID);
        ad.setAdsEventListener(new MultiAdsEventListener() {
            @Override
            public void onAdviewClicked(CTNative clicked) {
                if (mListener != null) {
                    mListener.onAdviewClicked(clicked);
                }
            }
        });
        // The ad kept is the one the callback delivers; mLoading clears only when it arrives.
        ad.load(loaded -> {
            mReadyAd = loaded;
            mLoading = false;
        });
    }

    /** The held ad, handed out once (null when none has loaded); the next one starts loading. */
    public CTAdvanceNative getNativeAd() {
        // Taken and cleared before preload, which would otherwise see the held ad and skip
        // loading.
        CTAdvanceNative ad = mReadyAd;
        mReadyAd = null;
        preload();
        return ad;
    }

    public void setAdsEventListener(MultiAdsEventListener listener) {
        mListener = listener;
    }
}
