// Stand-in for Facebook Audience Network's ad listener.
package com.facebook.ads;

public interface AdListener {
    void onAdLoaded(NativeAd ad);

    void onError(NativeAd ad, String message);

    void onAdClicked(NativeAd ad);
}
