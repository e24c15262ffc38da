package com.p.ad;

import android.view.View;

import com.charging.model.MobiOfferService;
import com.charging.model.OfferItem;
import com.charging.offer.OfferClickRecorder;
import com.charging.util.OfferLinkOpener;

/**
 * A click on the popup's offer (its view's tag) opens the offer link, records the click and
 * closes the popup.
 */
final class OfferClickListener implements View.OnClickListener {
    final ClearAdDialogActivity activity;

    OfferClickListener(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The view's tag must hold the OfferItem; with no tag, reading its fields fails.
        OfferItem offer = (OfferItem) view.getTag();
        // chargingAd wins over onlyAd; with neither set, the placement is boost.
        String place = activity.chargingAd ? "charging_popup" : activity.onlyAd ? "pro_popup" : "boost";
        OfferLinkOpener.open(activity, MobiOfferService.buildOfferUrl(activity, offer.marketUrl, "ypidplr"),
                offer.campId, offer.offerSource, MobiOfferService.getClientId(activity), offer.packageName, place);
        OfferClickRecorder.getInstance(activity).record(offer.packageName);
        // Finishes last, after the activity served as context for opening and recording.
        activity.finish();
    }
}
