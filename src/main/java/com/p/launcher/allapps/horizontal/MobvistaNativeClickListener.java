/*
 * Shows a Mobvista campaign as a full-screen native ad over the launcher when its view is clicked.
 * It first fetches the shared native handler; if that handler is null, the click does nothing, not
 * even logging. Otherwise it logs the request, inflates the same layout the Facebook flow uses and
 * adds it to the drag layer. It then binds the campaign, registers the inner container with the
 * handler, installs touch and key handlers and reports a "show" AdEvent.
 */
package com.p.launcher.allapps.horizontal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.charging.model.MobiOfferService;
import com.welrovan.plauncher.R;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MvNativeHandler;
import com.p.ad.AdEvent;
import com.p.ad.AdEventReporter;
import com.p.ad.MobvistaHandlerProvider;
import com.p.ad.NativeAdView;
import com.p.launcher.PagedView.LayoutParams;
import com.p.launcher.util.MobclickAgentEvent;

final class MobvistaNativeClickListener implements View.OnClickListener {
    final AppsCustomizePagedView pagedView;
    final Campaign ad;

    MobvistaNativeClickListener(AppsCustomizePagedView pagedView, Campaign ad) {
        this.pagedView = pagedView;
        this.ad = ad;
    }

    @Override
    public final void onClick(View v) {
        MvNativeHandler nativeHandler = MobvistaHandlerProvider.getInstance((Context) pagedView.mLauncher).getNativeHandler();
        if (nativeHandler != null) {
            MobclickAgentEvent.onEvent(pagedView.mLauncher, "newad_recent_click_icon_para", "mobvista");
            MobiOfferService.sendStatistics(pagedView.mLauncher, "", "recent", "", "mobvista");

            LayoutInflater layoutInflater = LayoutInflater.from(pagedView.mLauncher);
            int i = R.layout.native_ad_recommend;
            NativeAdView adContainer = (NativeAdView) layoutInflater.inflate(i, null);
            // The inner container's id is shared with the Facebook flow; here it is the view
            // registered with the Mobvista handler.
            LinearLayout linearLayout = (LinearLayout) adContainer.findViewById(R.id.fb_recommend_container);

            // MATCH_PARENT in both dimensions, so the overlay fills the drag layer.
            LayoutParams layoutParams = new LayoutParams(-1, -1);
            adContainer.setLayoutParams(layoutParams);

            pagedView.mLauncher.getDragLayer().addView(adContainer);
            adContainer.setMobvistaAd(ad);
            // Ad clicks go to MobvistaCloseClickListener, which also removes this container.
            adContainer.setAdClickListener(new MobvistaCloseClickListener(this,adContainer));

            adContainer.show();
            // Registers linearLayout with the handler for this campaign, after the container has
            // been shown.
            nativeHandler.registerView(linearLayout, ad);
            // Reuses the touch listener class from the Facebook flow, passing this listener as its
            // first argument.
            adContainer.setOnTouchListener(new FacebookTouchListener(this,linearLayout,adContainer));
            adContainer.setOnKeyListener(pagedView);

            AdEvent adEvent = new AdEvent();
            adEvent.platform = "mobvista";
            adEvent.event = "show";
            adEvent.placement = "recent";
            adEvent.type = "native";
            adEvent.channel = "oreo_p";
            AdEventReporter.report(pagedView.mLauncher, adEvent);
        }
    }
}
