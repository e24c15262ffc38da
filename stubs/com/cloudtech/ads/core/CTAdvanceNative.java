// Stand-in for the CloudTech ("Yeah") SDK's advanced native ad (an ad service, not rebuilt): a view
// holding one ad, built for its slot and loaded asynchronously on the main looper.
package com.cloudtech.ads.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class CTAdvanceNative extends CTNative {
    private final String slotId;

    /** Told when the ad has loaded. */
    public interface LoadListener {
        void onLoaded(CTAdvanceNative ad);
    }

    public CTAdvanceNative(Context context, String slotId) {
        super(context);
        this.slotId = slotId;
    }

    public void load(LoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onLoaded(this));
    }

    public String getTitle() {
        return "Recommended for you (" + slotId + ")";
    }

    public String getDesc() {
        return "A sponsored app";
    }

    public String getButtonStr() {
        return "Get";
    }
}
