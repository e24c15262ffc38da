/*
 * Loads and shows one AdMob interstitial at a time, with a numeric state telling whether an ad is
 * absent, loading, loaded or failed. The constructor and loadInterstitial initialize the Mobile
 * Ads SDK with an app id from ChargingVersionService, or a fixed test id when debugMode is set.
 * loadInterstitial either starts a new load or, when an ad is already loaded, shows it.
 * showInterstitial shows a loaded ad and reports a show event for its placement. The shared
 * AdMobInterstitialListener receives the ad callbacks for every InterstitialAd this class creates.
 */
package com.p.ad;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.lib.ch.ChargingVersionService;
import com.p.launcher.LauncherApplication;

public final class AdMobInterstitialManager {

    public static final String AD_UNIT_ID_DEBUG = "ca-app-pub-0000000000000000/0000000000";
    public static final String APP_ID_DEBUG = "ca-app-pub-0000000000000000~0000000000";
    /**
     * When true, the constructor and loadInterstitial use the two test ids above instead of the
     * ones from ChargingVersionService.
     */
    private static boolean debugMode = false;

    private String appId;
    private InterstitialAd interstitialAd;

    /**
     * 0  init
     * 1   loading
     * 2  complete
     * 3  error
     */
    int state = 0;
    /**
     * -1 until the first load request, then the time the latest request was sent.
     */
    long lastLoadTime = -1L;
    /**
     * One listener instance is reused for every InterstitialAd created below.
     */
    private AdListener listener = new AdMobInterstitialListener(this);

    private static AdMobInterstitialManager instance;
    private String adUnitId;  //id
    String placement = "";  //id

    /**
     * If no app id is configured, the SDK is not initialized here; loadInterstitial tries again
     * later.
     */
    private AdMobInterstitialManager(Context context) {
        Context appContext = context.getApplicationContext();
        if (debugMode) {
            MobileAds.initialize(appContext, APP_ID_DEBUG);
        } else {
            //测试和正式需进行区分
            appId = ChargingVersionService.getAdMobAppid(appContext);
            if (!TextUtils.isEmpty(appId)) {
                MobileAds.initialize(appContext, appId);
            }
        }
    }

    /**
     * Get singleton AdMobInterstitialManager object.
     *
     * @return AdMobInterstitialManager object.
     */
    public static AdMobInterstitialManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdMobInterstitialManager(context);
        }
        return instance;
    }

    /**
     * load
     */
    public void loadInterstitial(Context context, String placement) {
        // The app id is fetched again while it is empty, and initialize is called on every load;
        // with no app id, nothing is loaded.
        if (!debugMode) {
            if (TextUtils.isEmpty(appId)) {
                //测试和正式需进行区分

                appId = ChargingVersionService.getAdMobAppid(context);
            }
            if (!TextUtils.isEmpty(appId)) {
                MobileAds.initialize(context, appId);
            } else {
                return;
            }

        }

        // A new ad object is made only when there is none, or when state is 0 (init) or 3 (error).
        // In state 1 (loading) the call does nothing, and in state 2 (loaded) it shows the ad
        // instead of loading.
        if (interstitialAd == null || state == 3 || state == 0) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdListener(this.listener);
            this.placement = placement;
        } else {
            if (state == 2) {
                showInterstitial(placement);
            }
            return;
        }

        AdRequest request = new AdRequest.Builder().build();


        if (debugMode) {
            interstitialAd.setAdUnitId(AD_UNIT_ID_DEBUG);
        } else {
            //测试和正式需进行区分
            if (TextUtils.isEmpty(this.adUnitId)) {
                // The ad unit id is cached in the field after the first non-empty lookup.
                this.adUnitId = ChargingVersionService.getAdMobCPPid(context);
            }

            if (!TextUtils.isEmpty(this.adUnitId)) {
                interstitialAd.setAdUnitId(adUnitId);
            } else {
                // Returning here leaves the new ad object unloaded and state unchanged, so the
                // next call creates another one.
                return;
            }

        }

        interstitialAd.loadAd(request);
        // This class itself only ever sets state to 1; values 2 and 3 are read here but written
        // elsewhere.
        state = 1;
        lastLoadTime = System.currentTimeMillis();
    }

    /**
     * show ad
     */
    public void showInterstitial(String placement) {
        // The placement is recorded even when nothing is shown.
        this.placement = placement;
        // Shows only if this class sees state 2 and the SDK also reports the ad as loaded.
        if (interstitialAd != null && state == 2 && interstitialAd.isLoaded()) {
            interstitialAd.show();
            // The show event is reported only for a non-empty placement; showing does not change
            // state here.
            if (!TextUtils.isEmpty(placement)) {

                AdEvent event = new AdEvent();
                event.platform = "admob";
                event.type = "interstitial";
                event.placement = placement;
                event.channel = "oreo_p";
                event.event = "show";
                AdEventReporter.report(LauncherApplication.getContext(), event);

            }
        }
    }
}
