/*
 * Shows a Yeah native ad over the launcher when clicked. It inflates the recommend view and hands
 * it the ad through setYeahAd. It then adds the CTAdvanceNative itself, not the inflated view, to
 * the drag layer and gives it a fixed id. After setting the offset and calling show, it installs a
 * touch listener, places a new YeahNativeAdListener on the shared YeahAdManager on every click,
 * and reports a "show" AdEvent.
 */
package com.p.launcher.allapps.horizontal;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.charging.model.YeahAdManager;
import com.charging.views.FacebookAdRecommendView;
import com.cloudtech.ads.core.CTAdvanceNative;
import com.welrovan.plauncher.R;
import com.p.ad.AdEvent;
import com.p.ad.AdEventReporter;
import com.p.launcher.PagedView.LayoutParams;
import com.p.launcher.Utilities;
import com.p.launcher.util.MobclickAgentEvent;

final class YeahNativeClickListener implements View.OnClickListener {
    final AppsCustomizePagedView pagedView;
    final CTAdvanceNative ctAdvanceNative;

    YeahNativeClickListener(AppsCustomizePagedView pagedView, CTAdvanceNative ctAdvanceNative) {
        this.pagedView = pagedView;
        this.ctAdvanceNative = ctAdvanceNative;
    }

    @Override
    public final void onClick(View view) {
        MobclickAgentEvent.onEvent(pagedView.mLauncher, "newad_recent_click_icon_para", "yeah");
        MobclickAgentEvent.onEvent(pagedView.mLauncher, "ad_recent_show_big_pic", "yeah");

        LayoutInflater layoutInflater = LayoutInflater.from(pagedView.mLauncher);
        int i = R.layout.charging_facebook_ad_recommend;
        FacebookAdRecommendView adContainer = (FacebookAdRecommendView) layoutInflater.inflate(i, null);
        LinearLayout linearLayout = (LinearLayout) adContainer.findViewById(R.id.fb_recommend_container);
        // MATCH_PARENT params are set on adContainer, not on the native view that is added to the
        // drag layer.
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        adContainer.setLayoutParams(layoutParams);

        // The recommend view is placed inside the native ad view, which is what gets shown
        adContainer.setYeahAd(ctAdvanceNative, "recent");
        pagedView.mLauncher.getDragLayer().addView(ctAdvanceNative);
        // With this id, findViewById using fb_recommend_parent can locate the attached native
        // view.
        ctAdvanceNative.setId(R.id.fb_recommend_parent);

        // 5 dp, for example 15 px at a density of 3.0, well below the 40 dp offset used for the
        // Facebook overlay.
        int pxFromDp = Utilities.pxFromDp(5.0f, pagedView.getResources().getDisplayMetrics());
        adContainer.setTopOffset(pxFromDp);
        adContainer.show();
        // Unlike the Facebook and Mobvista flows, this one sets no key listener, and the touch
        // listener gets no reference to the outer container.
        adContainer.setOnTouchListener(new YeahNativeTouchListener(this,linearLayout));
        YeahAdManager.getInstance(pagedView.mLauncher).setAdsEventListener(new YeahNativeAdListener(this));
        AdEvent adEvent = new AdEvent();
        adEvent.platform = "yeah";
        adEvent.event = "show";
        adEvent.placement = "recent";
        adEvent.type = "native";
        adEvent.channel = "oreo_p";
        AdEventReporter.report(pagedView.mLauncher, adEvent);
    }
}
