// Stand-in for Facebook Audience Network's cached native ad entry as the code names it (shrunken):
// c() is its ad.
package com.facebook.ads;

public class ag {
    private final aa ad;

    public ag(aa ad) {
        this.ad = ad;
    }

    public aa c() {
        return ad;
    }
}
