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
        // Same report-and-close path as Facebook clicks, with platform "yeah".
        FacebookAdClickHandler.reportClickAndClose(activity, "yeah");
    }
}
