/*
 * Opens a full-screen Facebook native ad over the launcher when the bound view is clicked. It logs
 * the request, inflates the native ad recommend layout and adds it to the drag layer. It then
 * binds the ad and wires the close, ad-click, touch and key handlers before reporting a "show"
 * AdEvent. Each click inflates and adds a new container, which it passes to the close listener.
 */
package com.p.launcher.allapps.horizontal;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.charging.model.MobiOfferService;
import com.facebook.ads.NativeAd;
import com.welrovan.plauncher.R;
import com.p.ad.AdEvent;
import com.p.ad.AdEventReporter;
import com.p.ad.NativeAdView;
import com.p.launcher.PagedView.LayoutParams;
import com.p.launcher.Utilities;
import com.p.launcher.util.MobclickAgentEvent;

final class FacebookNativeClickListener implements View.OnClickListener {
    final AppsCustomizePagedView pagedView;
    final NativeAd ad;

    FacebookNativeClickListener(AppsCustomizePagedView pagedView, NativeAd ad) {
        this.pagedView = pagedView;
        this.ad = ad;
    }

    @Override
    public final void onClick(View view) {
        MobclickAgentEvent.onEvent(pagedView.mLauncher, "newad_recent_click_icon_para","fb");
        MobclickAgentEvent.onEvent(pagedView.mLauncher, "ad_recent_show_big_pic", "fb");
        MobiOfferService.sendStatistics(pagedView.mLauncher, "", "recent", "", "fb");

        LayoutInflater layoutInflater = LayoutInflater.from(pagedView.mLauncher);
        int i = R.layout.native_ad_recommend;
        NativeAdView adContainer = (NativeAdView) layoutInflater.inflate(i, null);
        LinearLayout linearLayout = (LinearLayout) adContainer.findViewById(R.id.fb_recommend_container);
        // -1 is MATCH_PARENT for both width and height, so the container fills the drag layer.
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        adContainer.setLayoutParams(layoutParams);

        // As the last child added, the container draws above the drag layer's existing content.
        pagedView.mLauncher.getDragLayer().addView(adContainer);

        adContainer.setFacebookAd(ad);
        // A 40 dp top offset, for example 120 px at a density of 3.0.
        adContainer.setTopOffset(Utilities.pxFromDp(40.0f, pagedView.getResources().getDisplayMetrics()));
        View closeView = adContainer.findViewById(R.id.close);
        // The close view is made visible and given a listener that holds this container.
        closeView.setVisibility(View.VISIBLE);
        closeView.setOnClickListener(new FacebookCloseClickListener(this,adContainer));
        adContainer.setAdClickListener(new FacebookAdClickListener(this));
        adContainer.show();
        // The touch listener gets the inner recommend container found above as well as the outer
        // view.
        adContainer.setOnTouchListener(new FacebookTouchListener(this, linearLayout, adContainer));
        // Key events on the overlay go to the paged view, which serves as its OnKeyListener.
        adContainer.setOnKeyListener(pagedView);
        AdEvent adEvent = new AdEvent();
        adEvent.platform = "fb";
        adEvent.event = "show";
        adEvent.placement = "recent";
        adEvent.type = "native";
        adEvent.channel = "oreo_p";
        AdEventReporter.report(pagedView.mLauncher, adEvent);
    }
}
