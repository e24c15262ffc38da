package com.p.ad;

import com.mobvista.msdk.out.NativeListener;

/**
 * Tracking listener shared by the Mobvista native ad caches.
 */
final class NativeAdTrackingListener implements NativeListener.NativeTrackingListener {
    /**
     * The owner is not stored, and no callback is overridden.
     */
    NativeAdTrackingListener(BaseNativeAd owner) {
    }
}
