package com.p.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.lantemex.core.ImageLoader;
import com.welrovan.plauncher.R;

/**
 * Shows a com.facebook.ads NativeAd as a banner row: title, icon, body text, call-to-action and
 * the AdChoices view. The layout is inflated into this view on the first bindAd call, and its
 * child views are cached; later calls only refill them. bindAd also registers the container for ad
 * interaction and makes this view visible. setContainerVisibility shows or hides the inner
 * container once it exists.
 */
public class BannerAdContainerView extends FrameLayout {
    private FrameLayout adChoiceContainer;
    private ViewGroup container;
    private ImageView iconView;
    private TextView installButton;
    private TextView summaryView;
    private TextView titleView;

    public BannerAdContainerView(Context context) {
        super(context);
    }

    public BannerAdContainerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BannerAdContainerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public final void setContainerVisibility(int visibility){
        // Before the first bindAd the container is null and the call does nothing.
        if(container!=null){
            container.setVisibility(visibility);
        }
    }

    public final void bindAd(NativeAd nativeAd) {
        if (nativeAd != null) {
            Context context = getContext();
            // Inflation happens once, even for an ad that has not loaded yet; the cached views are
            // reused for every later ad.
            if (container == null) {
                LayoutInflater.from(context).inflate(R.layout.native_ad_banner, this);
                container = (ViewGroup) findViewById(R.id.app_icon_container);
                titleView = (TextView) container.findViewById(R.id.textview_title);
                iconView = (ImageView) container.findViewById(R.id.imageView_icon);
                installButton = (TextView) container.findViewById(R.id.button_install);
                adChoiceContainer = (FrameLayout) container.findViewById(R.id.ad_choice);
                summaryView = (TextView) container.findViewById(R.id.textview_summary);
            }
            // An ad that has not loaded leaves the views and this view's visibility unchanged.
            if (container != null && nativeAd.isAdLoaded()) {
                titleView.setText(nativeAd.getAdTitle());
                String iconUrl = nativeAd.getAdIcon().getUrl();
                // With an empty icon URL the icon keeps whatever image it showed before.
                if (!TextUtils.isEmpty(iconUrl)) {
                    ImageLoader.with(context).load(iconUrl).into(iconView);
                }
                summaryView.setText(nativeAd.getAdBody());
                installButton.setText(nativeAd.getAdCallToAction());
                // Emptied first so rebinding does not stack one AdChoices view per ad.
                adChoiceContainer.removeAllViews();
                AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd);
                adChoiceContainer.addView(adChoicesView);
                nativeAd.registerViewForInteraction(container);
                // The banner is made visible only after every field has been filled and the
                // container registered.
                setVisibility(VISIBLE);
            }
        }
    }
}
