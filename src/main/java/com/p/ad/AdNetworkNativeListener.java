/*
 * Receives MobVista native ad callbacks for one AdNetworkInitializer. It stores the loaded
 * campaigns and the load time on that owner. On a click, it logs a channel statistic, closes the
 * activity the owner has registered and reports the click through the owner.
 */
package com.p.ad;

import android.app.Activity;

import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.NativeListener;
import com.p.launcher.LauncherApplication;
import com.p.launcher.util.MobclickAgentEvent;

import java.util.List;

/**
 * adloadlistener
 */
final class AdNetworkNativeListener implements NativeListener.NativeAdListener {

    /**
     * Holds the owner strongly for as long as the SDK keeps this listener.
     */
    AdNetworkNativeListener(AdNetworkInitializer ad) {this.owner = ad;}

    final AdNetworkInitializer owner;

    @Override
    public void onAdFramesLoaded(List<Frame> list) {
    }

    @Override
    public void onLoggingImpression(int i) {
    }

    @Override
    public void onAdLoaded(List<Campaign> campaigns, int type) {
        if (campaigns != null) {
            // A null list keeps the earlier campaigns, but the load time below is still refreshed.
            owner.campaigns = campaigns;

        }
        owner.lastLoadTime = System.currentTimeMillis();
    }

    /**
     * Errors are ignored: the owner's list and time stay as they were.
     */
    @Override
    public void onAdLoadError(String s) {

    }

    @Override
    public void onAdClick(Campaign campaign) {
        //统计mobvista广告点击统计
        MobclickAgentEvent.onEvent(LauncherApplication.getContext(), "new_pop_ad_click_channel_para", "mobvista");

        // Finishes the ad's activity only if it is still alive and not already finishing, then
        // drops the reference so a second click does nothing here.
        if (owner.activity != null && owner.activity.get() != null) {
            Activity activity = owner.activity.get();
            if (!activity.isFinishing()) {
                activity.finish();
            }
            owner.activity = null;
        }
        owner.reportClick();
    }
}
