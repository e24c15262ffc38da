// Stand-in for Facebook Audience Network's cached native ad entry as the code names it (shrunken):
// c() is its ad.
package com.facebook.ads;

public class ag {
    private final NativeAd ad;

    public ag(NativeAd ad) {
        this.ad = ad;
    }

    public NativeAd c() {
        return ad;
    }
}
