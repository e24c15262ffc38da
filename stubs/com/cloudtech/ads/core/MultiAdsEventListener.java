// Stand-in for the CloudTech ("Yeah") SDK's ad event listener.
package com.cloudtech.ads.core;

public class MultiAdsEventListener {
    public void onAdviewClicked(CTNative ad) {
    }
}
