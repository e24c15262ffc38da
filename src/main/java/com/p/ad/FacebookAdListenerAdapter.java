/*
 * Forwards Facebook native ad clicks to the popup's click handler and ignores load and error
 * callbacks.
 */
package com.p.ad;

import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

/**
 * Passes the Facebook ad's clicks on to a click handler.
 */
final class FacebookAdListenerAdapter implements AdListener {
    final FacebookAdClickHandler handler;

    FacebookAdListenerAdapter(FacebookAdClickHandler handler) {
        this.handler = handler;
    }

    /**
     * Nothing happens on load or error; only clicks change the popup.
     */
    @Override
    public void onAdLoaded(NativeAd ad) {
    }

    @Override
    public void onError(NativeAd ad, String message) {
    }

    @Override
    public void onAdClicked(NativeAd ad) {
        handler.onAdClicked();
    }
}
