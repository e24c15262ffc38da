package com.p.ad;

import com.google.android.gms.ads.AdListener;
import com.p.launcher.LauncherApplication;

/**
 * Moves the interstitial manager to loaded (2) or error (3), back to init (0) once a shown ad is
 * closed, and reports clicks.
 */
final class AdMobInterstitialListener extends AdListener {
    final AdMobInterstitialManager manager;

    AdMobInterstitialListener(AdMobInterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded() {
        manager.state = 2;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Error (3); no retry is started from here.
        manager.state = 3;
    }

    @Override
    public void onAdClosed() {
        // A shown ad is spent, so the next loadInterstitial loads a new one
        manager.state = 0;
    }

    @Override
    public void onAdClicked() {
        // Reported with the application context, since this listener holds no activity.
        AdEvent event = new AdEvent();
        event.platform = "admob";
        event.type = "interstitial";
        event.placement = manager.placement;
        event.channel = "oreo_p";
        event.event = "click";
        AdEventReporter.report(LauncherApplication.getContext(), event);
    }
}
