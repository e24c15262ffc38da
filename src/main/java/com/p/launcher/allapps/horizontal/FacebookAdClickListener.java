/*
 * Reports a click on the Facebook native ad shown from the drawer's recent row. It sends two
 * analytics events, writes an offer-click log entry and sends an AdEvent through AdEventReporter.
 * It reaches the launcher through the FacebookNativeClickListener that installed it, so it is only
 * used after that listener has shown the ad.
 */
package com.p.launcher.allapps.horizontal;

import android.view.View;

import com.charging.model.MobiOfferService;
import com.p.ad.AdEvent;
import com.p.ad.AdEventReporter;
import com.p.launcher.util.MobclickAgentEvent;

final class FacebookAdClickListener implements View.OnClickListener {
    final FacebookNativeClickListener outer;

    FacebookAdClickListener(FacebookNativeClickListener facebookNativeClickListener) {
        this.outer = facebookNativeClickListener;
    }

    @Override
    public final void onClick(View view) {
        MobclickAgentEvent.onEvent(outer.pagedView.mLauncher, "ad_recent_click_para", "fb");
        MobclickAgentEvent.onEvent(outer.pagedView.mLauncher, "fbad_drawer_recent_action_para", "click");

        MobiOfferService.logOfferClick(outer.pagedView.mLauncher, "", "recent", "", "fb", "fb_sdk_click");

        // The fields match the show event that FacebookNativeClickListener sends, except that
        // event is "click".
        AdEvent adEvent = new AdEvent();
        adEvent.platform = "fb";
        adEvent.event = "click";
        adEvent.placement = "recent";
        adEvent.type = "native";
        adEvent.channel = "oreo_p";
        AdEventReporter.report(outer.pagedView.mLauncher, adEvent);
    }
}
