// Stand-in for the CloudTech ("Yeah") SDK's native ad: a view that reports clicks on it.
package com.cloudtech.ads.core;

import android.content.Context;
import android.widget.FrameLayout;

public class CTNative extends FrameLayout {
    private MultiAdsEventListener listener;

    public CTNative(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdviewClicked(this);
            }
        });
    }

    public void setAdsEventListener(MultiAdsEventListener listener) {
        this.listener = listener;
    }
}
