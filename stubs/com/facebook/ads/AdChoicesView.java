// Stand-in for Facebook Audience Network's AdChoices badge: a small labelled view.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {
    public AdChoicesView(Context context, NativeAd ad) {
        super(context);
        setText("AdChoices");
        setTextSize(9);
    }
}
