// Stand-in for Google Mobile Ads' unified native ad (a type only; no member is called).
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
}
