package com.charging.model;

/**
 * One offer from the offer server.
 */
public class OfferItem {
    /**
     * Filled by MobiOfferService.getOfferList, where packageName and marketUrl are always set.
     */
    public String packageName;
    public String title;
    public String description;
    public String iconUrl;
    public String imageUrl;
    public String marketUrl;
    public String campId;
    public String offerSource;
    /** How the offer link opens: 104 our tracking link, 107 a partner link, else a direct link. */
    public int infoType;
}
