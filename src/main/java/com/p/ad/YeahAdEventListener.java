package com.p.ad;

import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.MultiAdsEventListener;

/**
 * A click on the popup's Yeah ad is reported and closes the popup.
 */
final class YeahAdEventListener extends MultiAdsEventListener {
    final ClearAdDialogActivity activity;

    YeahAdEventListener(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdviewClicked(CTNative ad) {
        AdEvent event = new AdEvent();
        event.platform = "yeah";
        event.event = "click";
        event.placement = activity.adPlace;
        event.type = "native";
        event.channel = "oreo_p";
        AdEventReporter.report(activity.getApplicationContext(), event);
        activity.finish();
    }
}
