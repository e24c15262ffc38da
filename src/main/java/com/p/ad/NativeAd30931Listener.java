/*
 * Receives MobVista native ad callbacks for MobvistaHandlerProvider. It stores each loaded
 * campaign list and its load time on the owner. It reports clicks directly with the context it was
 * created with.
 */
package com.p.ad;

import android.content.Context;

import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.NativeListener;

import java.util.List;

final class NativeAd30931Listener implements NativeListener.NativeAdListener {
    final MobvistaHandlerProvider owner;
    /**
     * The context passed to loadAd; used only for click reports.
     */
    final Context context;

    NativeAd30931Listener(MobvistaHandlerProvider ad, Context context) {
        this.owner = ad;
        this.context = context;
    }

    @Override
    public void onAdFramesLoaded(List<Frame> list) {
    }

    @Override
    public void onLoggingImpression(int i) {
    }

    @Override
    public void onAdLoaded(List<Campaign> campaigns, int type) {
        if (campaigns != null) {
            // getCampaigns returns this list on later calls, and callers holding the previous list
            // keep it.
            owner.campaigns = campaigns;

        }
        owner.lastLoadTime = System.currentTimeMillis();
    }

    /**
     * Load errors are ignored, so the next getCampaigns call with an empty list starts another
     * load.
     */
    @Override
    public void onAdLoadError(String s) {

    }

    @Override
    public void onAdClick(Campaign campaign) {
        //统计mobvista广告点击统计
        AdEvent event = new AdEvent();
        // Unlike BaseNativeAd.reportClick, this reports even when the owner's placement is empty.
        // It neither finishes an activity nor logs the channel statistic.
        event.platform = "mobvista";
        event.event = "click";
        event.placement = owner.placement;
        event.type = "native";
        event.channel = "oreo_p";
        AdEventReporter.report(context, event);
    }
}
