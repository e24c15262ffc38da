/*
 * Is installed as the Mobvista ad's click listener by MobvistaNativeClickListener, whatever its
 * name suggests. On a click it sends an analytics event, removes the ad container from the drag
 * layer, sends a second event, writes an offer-click log entry and reports a "click" AdEvent.
 * Holding the container lets it remove exactly the overlay that was shown.
 */
package com.p.launcher.allapps.horizontal;

import android.view.View;

import com.charging.model.MobiOfferService;
import com.p.ad.AdEvent;
import com.p.ad.AdEventReporter;
import com.p.ad.NativeAdView;
import com.p.launcher.util.MobclickAgentEvent;

final class MobvistaCloseClickListener implements View.OnClickListener {

    final MobvistaNativeClickListener outer;
    final NativeAdView adContainer;

    MobvistaCloseClickListener(MobvistaNativeClickListener nativeClickListener, NativeAdView adContainer) {
        this.outer = nativeClickListener;
        this.adContainer = adContainer;
    }

    @Override
    public final void onClick(View view) {
        MobclickAgentEvent.onEvent(outer.pagedView.mLauncher, "ad_recent_click_para", "mobvista");
        // The overlay is removed before the second analytics event, the offer log and the AdEvent
        // are sent.
        outer.pagedView.mLauncher.getDragLayer().removeView(adContainer);
        MobclickAgentEvent.onEvent(outer.pagedView.mLauncher, "mobvista_drawer_recent_action_para", "click");

        MobiOfferService.logOfferClick(outer.pagedView.mLauncher, "", "recent", "", "mobvista", "mobvista_sdk_click");

        AdEvent adEvent = new AdEvent();
        adEvent.platform = "mobvista";
        adEvent.event = "click";
        adEvent.placement = "recent";
        adEvent.type = "native";
        adEvent.channel = "oreo_p";
        AdEventReporter.report(outer.pagedView.mLauncher, adEvent);
    }
}
