// Stand-in for the Mobvista SDK's native listeners.
package com.mobvista.msdk.out;

import java.util.List;

public final class NativeListener {
    private NativeListener() {
    }

    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String message);

        void onAdClick(Campaign campaign);

        void onAdFramesLoaded(List<Frame> frames);

        void onLoggingImpression(int adSourceType);
    }

    /** Tracks the redirection after a click (no member is called). */
    public interface NativeTrackingListener {
    }
}
