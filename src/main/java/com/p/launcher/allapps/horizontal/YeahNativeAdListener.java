/*
 * Receives ad-click callbacks for the Yeah native ad set up by YeahNativeClickListener. It runs
 * the superclass handler first, then turns each click into an analytics event, an offer-click log
 * entry and a "click" AdEvent.
 */
package com.p.launcher.allapps.horizontal;

import com.charging.model.MobiOfferService;
import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.MultiAdsEventListener;
import com.p.ad.AdEvent;
import com.p.ad.AdEventReporter;
import com.p.launcher.util.MobclickAgentEvent;

final class YeahNativeAdListener extends MultiAdsEventListener {
    final YeahNativeClickListener outer;

    YeahNativeAdListener(YeahNativeClickListener yeahNativeClickListener) {
        this.outer = yeahNativeClickListener;
    }

    @Override
    public final void onAdviewClicked(CTNative cTNative) {
        super.onAdviewClicked(cTNative);
        MobclickAgentEvent.onEvent(outer.pagedView.mLauncher, "ad_recent_click_para", "yeah");
        MobiOfferService.logOfferClick(outer.pagedView.mLauncher, "", "recent", "", "yeah_sdk", "yeah_sdk_click");
        AdEvent adEvent = new AdEvent();
        adEvent.platform = "yeah";
        adEvent.event = "click";
        adEvent.placement = "recent";
        adEvent.type = "native";
        adEvent.channel = "oreo_p";
        AdEventReporter.report(outer.pagedView.mLauncher, adEvent);
    }
}
