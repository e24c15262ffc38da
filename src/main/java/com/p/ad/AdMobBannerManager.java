/*
 * Holds at most one AdMob banner that is loading and one that is ready. preload starts a load, the
 * listener moves the banner from loading to loaded, and getBannerView hands the loaded banner out
 * once and starts the next load. The two fields act as the guard, so repeated preloads while a
 * banner is held or loading do nothing.
 */
package com.p.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.lib.ch.ChargingVersionService;

/**
 * Keeps one loaded AdMob banner for the popups.
 */
public final class AdMobBannerManager {
    private static AdMobBannerManager sInstance;
    private AdView mLoadedBanner;
    private AdView mLoadingBanner;

    public static synchronized AdMobBannerManager getInstance() {
        if (sInstance == null) {
            sInstance = new AdMobBannerManager();
        }
        return sInstance;
    }

    /** Starts loading a banner for the popup id unless one is held or loading. */
    public void preload(Context context) {
        String unitId = ChargingVersionService.getAdMobPopupPid(context);
        // An empty unit id or "0" counts as no unit, so no banner is built.
        if (mLoadedBanner != null || mLoadingBanner != null || TextUtils.isEmpty(unitId) || "0".equals(unitId)) {
            return;
        }
        MobileAds.initialize(context, ChargingVersionService.getAdMobAppid(context));
        AdView banner = new AdView(context.getApplicationContext());
        banner.setAdUnitId(unitId);
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mLoadedBanner = banner;
                mLoadingBanner = null;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Only the loading slot is cleared, so the next preload can try again.
                mLoadingBanner = null;
            }
        });
        // This is set before loadAd, so a preload that arrives while this load runs returns early.
        mLoadingBanner = banner;
        banner.loadAd(new AdRequest.Builder().build());
    }

    /** The loaded banner, handed out once (null when none has loaded); the next one starts loading. */
    public AdView getBannerView(Activity activity) {
        AdView banner = mLoadedBanner;
        // This is cleared first so that preload below sees both slots empty and starts a fresh
        // load.
        mLoadedBanner = null;
        preload(activity);
        return banner;
    }

    public void destroyBanner(Activity activity) {
        if (activity instanceof ClearAdDialogActivity && ((ClearAdDialogActivity) activity).adMobView != null) {
            ((ClearAdDialogActivity) activity).adMobView.destroy();
        }
    }
}
