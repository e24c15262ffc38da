// Stand-in for the Mobvista SDK's native ad handler (an ad service, not rebuilt): load delivers
// ad_num campaigns for the unit, asynchronously on the main looper; a click on a registered view
// is reported to the ad listener.
package com.mobvista.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MvNativeHandler {
    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener adListener;
    private NativeListener.NativeTrackingListener trackingListener;

    public MvNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        adListener = listener;
    }

    public void setTrackingListener(NativeListener.NativeTrackingListener listener) {
        trackingListener = listener;
    }

    /**
     * Builds ad_num placeholder campaigns on the device (one when ad_num is not an Integer) and
     * always returns true, where the SDK fetches real ads over the network.
     */
    public boolean load() {
        Object unitId = properties.get("unit_id");
        Object count = properties.get("ad_num");
        int adNum = count instanceof Integer ? (Integer) count : 1;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) {
                return;
            }
            if (unitId == null || "".equals(unitId)) {
                adListener.onAdLoadError("no unit id");
                return;
            }
            List<Campaign> campaigns = new ArrayList<>();
            for (int i = 1; i <= adNum; i++) {
                campaigns.add(new Campaign("Ad " + i + " of unit " + unitId,
                        "Sponsored app " + i, "Install"));
            }
            // The template argument is always 2 in this stub.
            adListener.onAdLoaded(campaigns, 2);
        });
        return true;
    }

    public void registerView(View view, Campaign campaign) {
        view.setOnClickListener(v -> {
            if (adListener != null) {
                adListener.onAdClick(campaign);
            }
        });
    }
}
