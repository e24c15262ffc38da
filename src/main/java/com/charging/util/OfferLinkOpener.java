/*
 * Opens an offer link in a new task, then logs the click through MobiOfferService with the fixed
 * tag "offer_link".
 */
package com.charging.util;

import android.content.Context;

import com.charging.model.MobiOfferService;

/**
 * Opens an offer link and reports the click.
 */
public final class OfferLinkOpener {
    private OfferLinkOpener() {
    }

    public static void open(Context context, String url, String campId, String source, String clientId,
                            String pkg, String place) {
        // The click is logged only after the activity starts; if startActivity throws, no click
        // report is sent.
        MobiOfferService.openDirectOfferUrl(context, url);
        MobiOfferService.logOfferClick(context, campId, place, pkg, source, "offer_link");
    }
}
