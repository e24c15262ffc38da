// Stand-in for Google Mobile Ads' unified native ad.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public abstract void destroy();
}
