package com.p.ad;

import com.mobvista.msdk.out.NativeListener;

/**
 * Tracking listener of a Mobvista native ad cache.
 */
final class NativeTrackingListener30928 implements NativeListener.NativeTrackingListener {
    NativeTrackingListener30928(BaseNativeAd owner) {
    }
}
