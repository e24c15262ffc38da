/*
 * Receives MobVista native ad callbacks for AdConfigInitializer. It supplies the campaigns and
 * load time that isAdReady and getCampaign check. On a click, it logs a channel statistic, closes
 * the registered activity and reports the click through the owner.
 */
package com.p.ad;

import android.app.Activity;

import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.NativeListener;
import com.p.launcher.LauncherApplication;
import com.p.launcher.util.MobclickAgentEvent;

import java.util.List;

final class NativeAd30930Listener implements NativeListener.NativeAdListener {
    final AdConfigInitializer owner;

    NativeAd30930Listener(AdConfigInitializer ad) { this.owner = ad; }

    @Override
    public void onAdFramesLoaded(List<Frame> list) {
    }

    @Override
    public void onLoggingImpression(int i) {
    }

    @Override
    public void onAdLoaded(List<Campaign> campaigns, int type) {
        if (campaigns != null) {
            // A null list leaves the cache untouched, but the load time below is still refreshed.
            owner.campaigns = campaigns;

        }
        owner.lastLoadTime = System.currentTimeMillis();
    }

    /**
     * Errors change nothing; isAdReady stays false while the list is empty and tries again.
     */
    @Override
    public void onAdLoadError(String s) {

    }

    @Override
    public void onAdClick(Campaign campaign) {
        //统计mobvista广告点击统计
        MobclickAgentEvent.onEvent(LauncherApplication.getContext(), "new_pop_ad_click_channel_para", "mobvista");

        // Both the reference and its target are checked, because the activity may already have
        // been collected.
        if (owner.activity != null && owner.activity.get() != null) {
            Activity activity = owner.activity.get();
            if (!activity.isFinishing()) {
                activity.finish();
            }
            owner.activity = null;
        }
        // Sends a report only when the owner's placement is not empty.
        owner.reportClick();
    }
}
