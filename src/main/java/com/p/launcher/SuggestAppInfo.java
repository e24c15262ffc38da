/*
 * Keeps an offer's type, market link, campaign id, source, package name and title in final fields,
 * copied from the offer item once at construction, so later reassignments of the item's fields do
 * not reach it.
 */
package com.p.launcher;

import com.charging.model.OfferItem;

/**
 * An app suggested in the drawer's recent row, from an offer.
 */
public class SuggestAppInfo {
    public final int infoType;
    public final String mMarketUrl;
    public final String campId;
    public final String mOfferSource;
    public final String mPkgName;
    public final String title;

    public SuggestAppInfo(OfferItem offer) {
        infoType = offer.infoType;
        mMarketUrl = offer.marketUrl;
        campId = offer.campId;
        mOfferSource = offer.offerSource;
        mPkgName = offer.packageName;
        title = offer.title;
    }
}
