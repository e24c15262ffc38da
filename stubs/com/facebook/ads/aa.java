// Stand-in for Facebook Audience Network's native ad as the code names it (shrunken): a(listener)
// sets its listener.
package com.facebook.ads;

import android.content.Context;

public class aa extends NativeAd {
    public aa(Context context, String placementId) {
        super(context, placementId);
    }

    public void a(AdListener listener) {
        setAdListener(listener);
    }
}
