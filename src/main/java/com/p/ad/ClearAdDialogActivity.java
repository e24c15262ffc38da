/*
 * Picks, fills and runs a popup dialog that shows one ad, in one of three modes set by intent
 * extras: the ad-only popup, the charging popup, or the default boost popup. onCreate reads the
 * mode and inflates its layout. onAttachedToWindow then walks the ad sources in a rotating order
 * (Facebook native, AdMob banner, the app's own offers, the Yeah SDK and, outside boost mode,
 * Mobvista) until one adds a view to the container. It then records the show and moves the close
 * button, or closes the popup when nothing could be shown. onDestroy reports how long the popup
 * stayed open and releases what the chosen source registered.
 */
package com.p.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.p.ad.billing.PrimeHelper;
import com.charging.ad.BoostFacebookAdCache;
import com.charging.model.MobiOfferService;
import com.charging.model.OfferItem;
import com.charging.model.YeahAdManager;
import com.charging.views.FacebookAdRecommendView;
import com.cloudtech.ads.core.CTAdvanceNative;
import com.cloudtech.ads.core.MultiAdsEventListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.welrovan.plauncher.R;
import com.lib.ch.ChargingVersionService;
import com.lib.facebookad.FacebookNativeAdPool;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MvNativeHandler;
import com.p.launcher.LauncherApplication;
import com.p.launcher.PagedView;
import com.p.launcher.Utilities;
import com.p.launcher.util.AppUtil;
import com.p.launcher.util.MobclickAgentEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

/**
 * A dialog-styled activity whose show* methods each add at most one ad view to container and
 * return whether they did. Only onAttachedToWindow calls them, after onCreate has set the mode
 * flags and found the views.
 */
public class ClearAdDialogActivity extends Activity {

    /**
     * Placement name from the intent extra; it is copied into every AdEvent and into the ad-only
     * Facebook statistic, and may be null when the extra is absent.
     */
    String adPlace;
    ViewGroup container;
    /**
     * Charging-popup mode; when onlyAd is also true, onlyAd decides the layout and most branches
     * because it is tested first.
     */
    boolean chargingAd;
    /**
     * Ad-only popup mode, started through launchAdOnly.
     */
    boolean onlyAd;
    private ViewGroup rootLayout;
    private FacebookAdRecommendView facebookAdView;
    private View closeButton;
    private ClearAdCircle circleView;
    private RelativeLayout circleContainer;
    /**
     * Initial value only holds until onCreate, which always overwrites it from the intent with a
     * default of 180.
     */
    private float sweepAngle = 270F;
    /**
     * Static so a JSON parse failure of the offer list is reported once per process, not once per
     * popup.
     */
    private static boolean jsonErrorReported;
    /**
     * Static rotation counter shared by every instance and both rotation loops, so each new popup
     * starts one source after the last one tried; it is never reset.
     */
    private static int adRotationIndex;
    AdView adMobView;
    private UnifiedNativeAd unifiedNativeAd;
    private BaseNativeAd adLoader;
    /**
     * Wall-clock open time from onCreate, used by onDestroy to compute the stay time.
     */
    long openTime;

    /**
     * Runs AdPreloadTask on the thread pool executor, so it runs in parallel with other AsyncTasks
     * instead of queuing behind them on the default serial executor.
     */
    public static void loadAdsInBackground(Context context) {
        AdPreloadTask tag =new AdPreloadTask(context);
        tag.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Starts the popup in ad-only mode for the given placement; the charging flag stays false, so
     * onCreate picks the pro_popup_ad layout.
     */
    public static void launchAdOnly(Context context, String adPlace) {
        Intent intent = new Intent();
        intent.setClass(context, ClearAdDialogActivity.class);
        intent.putExtra("extra_only_ad", true);
        intent.putExtra("extra_ad_place", adPlace);
        // Needed because context may be a non-activity context such as the application, which
        // cannot start an activity without a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Removes, in place, offers whose package name appears in the ';'-separated installed-package
     * string; does nothing when either that string or the list is null.
     */
    public static void removeInstalledApps(List<OfferItem> apps) {
        if (LauncherApplication.S_ALLAPPS_PKG == null) {
            return;
        }
        if (apps == null) {
            return;
        }
        String allAppsPkgs = LauncherApplication.S_ALLAPPS_PKG;
        // Walks backwards so removing an item doesn't shift the indices still to be visited.
        // Example: with the installed string "a.b;a.bc", an offer for "a.b" is removed and one for
        // "a" is kept.
        for (int i = apps.size() - 1; i >= 0; i--) {
            OfferItem app = apps.get(i);
            // Whole ';'-separated entries are matched, so a package name inside another one
            // doesn't count as installed.
            if ((";" + allAppsPkgs + ";").contains(";" + app.packageName + ";")) {
                apps.remove(app);
            }
        }
    }

    /**
     * Tries to show one Facebook native ad and returns true only when a view was added to the
     * container. The loader is chosen by mode: the popup loader for ad-only or the "sidebar"
     * placement, the charging loader for the charging popup, and the boost cache otherwise.
     */
    private boolean showFacebookAd() {
        boolean success = false;
        Context context = getApplicationContext();
        com.facebook.ads.ag nativeAd = null;
        if (onlyAd || TextUtils.equals(adPlace, "sidebar")) {
            nativeAd = PopupFacebookAdLoader.getInstance(context).getNativeAd(true, context, false);
        } else if (chargingAd) {
            nativeAd = ChargingFacebookAdLoader.getInstance(context).getNativeAd(true, context);
        } else {
            nativeAd = BoostFacebookAdCache.getInstance(context).getNativeAd();
        }
        // When the mode-specific loader has nothing, the shared pool's cached ad is the fallback.
        if (nativeAd == null) {
            nativeAd = FacebookNativeAdPool.getInstance(context).getCachedAd();
        }
        com.facebook.ads.NativeAd adContent = null;
        if (nativeAd != null) {
            adContent = nativeAd.c();
        }
        if (null != adContent) {
            FacebookAdRecommendView fbAd = (FacebookAdRecommendView) LayoutInflater.from(this).inflate(R.layout.charging_facebook_ad_recommend, container, false);
            fbAd.bindFacebookAd(adContent, this);
            fbAd.setShowType(1);
            int padding = Utilities.pxFromDp(5, this.getResources().getDisplayMetrics());
            fbAd.setContentMargins(padding, padding);
            int bannerHeight = Utilities.pxFromDp(40, this.getResources().getDisplayMetrics());
            fbAd.setBannerHeight(bannerHeight);
            fbAd.setOnAdActionListener(new FacebookAdViewListener(this));
            container.addView(fbAd);
            com.stats.agent.StatsAgent.onEvent(getApplicationContext(), "boost_popup_for_fb_ad");
            MobclickAgentEvent.onEvent(getApplicationContext(), "fbad_booster_action_para", "show");

            // The listener is attached after the view is added and the show is counted, so clicks
            // on this ad go to FacebookAdClickHandler with this activity.
            adContent.setAdListener(new FacebookAdListenerAdapter(new FacebookAdClickHandler(this)));
            success = true;
            // The boost-only "ad_boost_show_para" event fires only in boost mode; the statistics
            // below are split three ways by mode in the same order onAttachedToWindow uses,
            // ad-only before charging.
            if (!onlyAd && !chargingAd) {
                MobclickAgentEvent.onEvent(getApplicationContext(), "ad_boost_show_para", "fb");
            }

            if (onlyAd) {
                MobclickAgentEvent.onEvent(getApplicationContext(), "new_pop_fb_show_place_para", adPlace);
                MobiOfferService.sendStatistics(getApplicationContext(), "", "pro_popup", "", "fb");
            } else if (chargingAd) {
                MobclickAgentEvent.onEvent(getApplicationContext(), "new_pop_fb_show_place_para", "enter_launcher");
                MobiOfferService.sendStatistics(getApplicationContext(), "", "charging_popup", "", "fb");
            } else {
                MobclickAgentEvent.onEvent(getApplicationContext(), "new_pop_fb_show_place_para" , "boost");
                MobiOfferService.sendStatistics(getApplicationContext(), "", "boost", "", "fb");
            }
            AdEvent adEvent = new AdEvent();
            adEvent.platform = "fb";
            adEvent.event = "show";
            adEvent.placement = this.adPlace;
            adEvent.type = "native";
            adEvent.channel = "oreo_p";
            AdEventReporter.report(this.getApplicationContext(), adEvent);

        }

        return success;
    }

    /**
     * Shows one random offer for an app that is not installed. Returns false when the remote
     * switch disallows it, no offers are left after filtering, or the offer has no image.
     */
    private boolean showOurAd() {
        boolean success = false;
        boolean chargingAllowKKAd = ChargingVersionService.isChargingAllowKKAd(getApplicationContext());
        if (!chargingAllowKKAd) {
            return success;
        }
        ArrayList<OfferItem> our = null;
        try {
            our = MobiOfferService.getOfferList(getApplicationContext());
        } catch (JSONException e) {
            if (!jsonErrorReported) {
                com.stats.agent.StatsAgent.reportError(getApplicationContext(), e);
            }
            // Only the first parse failure is sent to the reporter.
            jsonErrorReported = true;
        }

        try {
            Context context = getApplicationContext();
            ClearAdDialogActivity.removeInstalledApps(our);
        } catch (Exception e) {
            com.stats.agent.StatsAgent.reportError(getApplicationContext(), e);
        }


        if (null != our && our.size() > 0) {
            Collections.shuffle(our);
            OfferItem one = our.get(0);
            MobclickAgentEvent.onEvent(getApplicationContext(), "fbad_booster_action_para", "show");

            // An offer without an image adds no view and doesn't count as shown.
            if (!TextUtils.isEmpty(one.imageUrl)) {
                facebookAdView = (FacebookAdRecommendView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.charging_facebook_ad_recommend, container, false);
                facebookAdView.bindOffer(one);
                facebookAdView.initLayout();
                facebookAdView.applyOfferStyle();
                facebookAdView.setTag(one);
                facebookAdView.setOnClickListener(new OfferClickListener(this));
                container.addView(facebookAdView, 0);

                AdEvent adEvent = new AdEvent();
                adEvent.platform = "our";
                adEvent.type = "native";
                adEvent.placement = adPlace;
                adEvent.channel = "oreo_p";
                adEvent.event = "show";
                AdEventReporter.report(this.getApplicationContext(), adEvent);

                container.setBackgroundColor(this.getResources().getColor(R.color.gray));
                if (circleContainer!=null) {
                    circleContainer.setBackgroundColor(Color.WHITE);
                }
                success = true;
            }
        }


        return success;
    }

    /**
     * Shows the AdMob banner when a popup id is configured. It returns true as soon as a banner
     * view exists, before the delayed attach runs.
     */
    private boolean showAdMobAd() {
        boolean success = false;

        String adMobPopId = ChargingVersionService.getAdMobPopupPid(this);
        // An empty id or "0" turns AdMob off for the popup.
        if (TextUtils.isEmpty(adMobPopId) || TextUtils.equals(adMobPopId, "0")) {
            return success;
        }
        adMobView = AdMobBannerManager.getInstance().getBannerView(this);
        if (null != adMobView) {
            DisplayMetrics metrics = this.getResources().getDisplayMetrics();

            int advanceOffsetY = Utilities.pxFromDp(5, this.getResources().getDisplayMetrics());
            // Top margin grows by 5 dp while bottom margin is set to exactly 5 dp. Each call adds
            // another 5 dp on top, so a second success in one popup would stack the offset.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            lp.topMargin += advanceOffsetY;
            lp.bottomMargin = advanceOffsetY;
            if (rootLayout.getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
                // The root is narrowed to 300 dp for the banner, overriding the full-screen window
                // width that onCreate set.
                int width = Utilities.pxFromDp(300, this.getResources().getDisplayMetrics());
                layoutParams.width = width;
                rootLayout.setLayoutParams(layoutParams);
            }

            // The banner view in adMobView is handed to AdMobAttachRunnable on the container's
            // queue 100 ms later. A non-null adMobView also makes onAttachedToWindow move the
            // close button into rootLayout.
            container.postDelayed(new AdMobAttachRunnable(this), 100);
            success = true;
        }

        return success;
    }

    /**
     * Shows the native ad cached by YeahAdManager, if any, and reports a show under the "yeah"
     * platform.
     */
    private boolean showYeahAd() {
        boolean success = false;
        YeahAdManager yeah = YeahAdManager.getInstance(getApplicationContext());
        CTAdvanceNative cta = yeah.getNativeAd();

        if (null != cta) {
            FacebookAdRecommendView fbAd = (FacebookAdRecommendView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.charging_facebook_ad_recommend, container, false);
            fbAd.setYeahAd(cta, "boost");
            // The SDK's own CTAdvanceNative view is what the container receives; fbAd is set up
            // around it through setYeahAd and the style calls.
            container.addView(cta);
            fbAd.initLayout();
            fbAd.applyYeahStyle();
            int bannerHeight = Utilities.pxFromDp(5, this.getResources().getDisplayMetrics());
            fbAd.setContentPadding(bannerHeight);
            success = true;

            if (!onlyAd && !chargingAd) {
                MobclickAgentEvent.onEvent(getApplicationContext(), "ad_boost_show_para", "yeah");
            }

            if (onlyAd) {
                // 统计yeah pro popup广告展示
                MobiOfferService.sendStatistics(getApplicationContext(), "", "pro_popup", "", "yeah_sdk_click");
            } else if (chargingAd) {
                MobiOfferService.sendStatistics(getApplicationContext(), "", "charging_popup", "", "yeah_sdk_click");
            } else {
                MobiOfferService.sendStatistics(getApplicationContext(), "", "boost", "", "yeah_sdk_click");
            }

            AdEvent adEvent = new AdEvent();
            adEvent.platform = "yeah";
            adEvent.event = "show";
            adEvent.placement = this.adPlace;
            adEvent.type = "native";
            adEvent.channel = "oreo_p";
            AdEventReporter.report(this.getApplicationContext(), adEvent);


        }

        return success;
    }


    /**
     * Runs the ad selection once the window is attached, then either wires up the close button or
     * closes or strips the popup, and finally starts the circle animation and the scale-in of the
     * root.
     */
    @Override
    public void onAttachedToWindow() {

        if (null != circleView) {
            circleView.setTargetAngle(sweepAngle);
        }
        boolean success = false;
        // Priority switches: while true, their source is tried on every pass of the rotation until
        // it fails once, after which the flag is cleared for the rest of this call.
        boolean showFB = ChargingVersionService.showFacebookAdPrio(getApplicationContext());
        boolean showAdMob = ChargingVersionService.showAdmobPrio(getApplicationContext());
        // The charging popup keeps this default source list; ad-only and boost read theirs from
        // ChargingVersionService. Sources are matched by substring, so "fb", "our" and "yeah" just
        // need to appear somewhere in it.
        String ctr = "fb_our_yeah_bat";
        if (onlyAd) {
            ctr = ChargingVersionService.getPopupAdCtr(getApplicationContext());
        } else if (!chargingAd) {
            ctr = ChargingVersionService.getBoostAdCtr(getApplicationContext());
        }
        // Prime users skip every source, so success stays false and the failure branch below runs.
        if (!PrimeHelper.isPrimeUser(getApplicationContext())) {
            // Rotate through the ad sources until one of them shows an ad
            if (!onlyAd && !chargingAd) {
                // Boost mode rotates over 4 slots: 0 Facebook, 1 AdMob, 2 own offers, 3 Yeah. The
                // update clause runs after each continue, so the counter moves past the slot that
                // succeeded. Example: with the counter at 6 and both priority flags false, slot 2
                // (own offers) is tried first, then 3, 0 and 1. If all fail, the counter ends at
                // 10.
                for (int i = 0; i < 4 && !success; adRotationIndex++, i++) {
                    if (((adRotationIndex % 4 == 0) || showFB) && ctr.contains("fb")) {
                        success = showFacebookAd();
                        if (!success) {
                            showFB = false;
                        }
                        continue;
                    }

                    // AdMob ignores ctr; showAdMobAd itself refuses when no popup id is set. If a
                    // slot's source is excluded by ctr and no priority flag is set, that pass
                    // tries nothing and just advances the counter.
                    if (((adRotationIndex % 4 == 1) || showAdMob)) {
                        success = showAdMobAd();
                        if (!success) {
                            showAdMob = false;
                        }
                        continue;
                    }


                    // A successful showOurAd, one that added an offer's view, ends the loop.
                    if (adRotationIndex % 4 == 2 && ctr.contains("our")) {
                        success = showOurAd();
                        continue;
                    }

                    // Returns false when YeahAdManager has no cached ad, letting the loop go on to
                    // the next slot.
                    if (adRotationIndex % 4 == 3 && ctr.contains("yeah")) {
                        success = showYeahAd();
                        continue;
                    }

                }
            } else {
                success = false;
                // Ad-only and charging popups rotate over 5 slots: the same first four plus slot 4
                // for Mobvista. The counter is the same static one, so the slot reached depends on
                // earlier popups of either kind.
                for (int i = 0; i < 5 && !success; adRotationIndex++, i++) {
                    if (((adRotationIndex % 5 == 0) || showFB) && ctr.contains("fb")) {
                        success = showFacebookAd();
                        if (!success) {
                            showFB = false;
                        }
                        continue;
                    }

                    if (((adRotationIndex % 5 == 1) || showAdMob)) {
                        success = showAdMobAd();
                        if (!success) {
                            showAdMob = false;
                        }
                        continue;
                    }

                    if (adRotationIndex % 5 == 2 && ctr.contains("our")) {
                        success = showOurAd();
                        continue;
                    }

                    // The charging popup never shows Yeah: on slot 3 it takes the continue without
                    // trying anything.
                    if (adRotationIndex % 5 == 3 && !chargingAd) {
                        if (ctr.contains("yeah")) {
                            success = showYeahAd();
                        }
                        continue;
                    }

                    // Mobvista campaign and handler come from a different singleton per mode:
                    // AdNetworkInitializer for charging, AdConfigInitializer for ad-only, and
                    // AdCacheInitializer otherwise. The one used is kept in adLoader so onDestroy
                    // can detach it.
                    if (adRotationIndex % 5 == 4) {
                        // mobvista
                        AdNetworkInitializer adNetworkInitializer = null;
                        Context context = this.getApplicationContext();
                        MvNativeHandler mvNativeHandler = null;
                        Campaign campaign = null;
                        if (chargingAd) {
                            adNetworkInitializer = AdNetworkInitializer.getInstance(context);
                            campaign = adNetworkInitializer.getCampaign(context);
                            mvNativeHandler = adNetworkInitializer.getNativeHandler();
                            this.adLoader = adNetworkInitializer;
                        } else {
                            if (onlyAd) {
                                AdConfigInitializer initializer = AdConfigInitializer.getInstance(context);
                                campaign = initializer.getCampaign(context);
                                mvNativeHandler = initializer.getNativeHandler();
                                this.adLoader = initializer;
                            } else {
                                AdCacheInitializer initializer = AdCacheInitializer.getInstance(context);
                                campaign = initializer.getCampaign(context);
                                mvNativeHandler = initializer.getNativeHandler();
                                this.adLoader = initializer;

                                initializer.setActivity(this);
                            }
                        }

                        // Counts as shown only when both a campaign and its native handler are
                        // available; otherwise the pass ends with success still false.
                        if (campaign != null && mvNativeHandler != null) {
                            NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.native_ad_recommend,container, false);
                            nativeAdView.setMobvistaAd(campaign);
                            ViewGroup.LayoutParams layoutParams = new PagedView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            nativeAdView.setLayoutParams(layoutParams);
                            nativeAdView.applyStyle();
                            container.addView(nativeAdView);

                            // Registers the inflated view with the handler for this campaign. The
                            // loader is then given this activity and the placement, and onDestroy
                            // clears both.
                            mvNativeHandler.registerView(nativeAdView, campaign);

                            adLoader.setActivity(this);

                            success = true;

                            if (!onlyAd && !chargingAd) {
                                MobclickAgentEvent.onEvent(getApplicationContext(), "ad_boost_show_para", "mobvista");
                            }

                            if (onlyAd) {
                                // 统计mobvista pro popup广告展示
                                MobiOfferService.sendStatistics(getApplicationContext(), "", "pro_popup", "", "mobvista");
                            } else if (chargingAd) {
                                MobiOfferService.sendStatistics(getApplicationContext(), "", "charging_popup", "", "mobvista");
                            } else {
                                MobiOfferService.sendStatistics(getApplicationContext(), "", "boost", "", "mobvista");
                            }

                            adLoader.placement = adPlace;
                            AdEvent adEvent = new AdEvent();
                            adEvent.platform = "mobvista";
                            adEvent.event = "show";
                            adEvent.placement = this.adPlace;
                            adEvent.type = "native";
                            adEvent.channel = "oreo_p";
                            AdEventReporter.report(this.getApplicationContext(), adEvent);
                        }

                    }
                }
            }
        }

        // On success the mode's show time is saved, which ChargingVersionService can use to space
        // out later popups, and the Yeah listener is set for this activity.
        if (success) {
            if (onlyAd) {
                ChargingVersionService.savePopupAdShow(getApplicationContext());
            }

            if (chargingAd) {
                ChargingVersionService.saveLastShowChargingTime(getApplicationContext());
            }

            MultiAdsEventListener adListener = new YeahAdEventListener(this);
            YeahAdManager.getInstance(getApplicationContext()).setAdsEventListener(adListener);
            if (null != closeButton) {

                // With an AdMob banner or unified native ad, the close button moves into
                // rootLayout's top end corner at index 0, and the ad_guide view is put below it.
                // Its old params are read as FrameLayout params for the size, so the button must
                // start in a FrameLayout parent. Otherwise it moves into the ad container itself.
                if (adMobView != null || unifiedNativeAd != null) {
                    ((ViewGroup) closeButton.getParent()).removeView(closeButton);
                    FrameLayout.LayoutParams margin = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
                    RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(margin.width, margin.height);
                    relativeParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    relativeParam.addRule(RelativeLayout.ALIGN_PARENT_END);
                    rootLayout.addView(closeButton, 0, relativeParam);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(R.id.ad_guide).getLayoutParams();
                    params.addRule(RelativeLayout.BELOW, R.id.close);
                } else if (container != null) {
                    ((ViewGroup) closeButton.getParent()).removeView(closeButton);
                    container.addView(closeButton);
                }
                closeButton.bringToFront();
                closeButton.setOnClickListener(new CloseClickListener(this));
            }
        } else {
            // An ad-only or charging popup with no ad has nothing to show, so the root is hidden
            // at once and the activity finishes, returning before the animations and the super
            // call.
            if (onlyAd || chargingAd) {
                if (rootLayout != null) {
                    rootLayout.setVisibility(View.INVISIBLE);
                }
                finish();
                return;
            }

            if (closeButton != null) {
                closeButton.setVisibility(View.GONE);
            }

            // The boost popup stays without an ad, with no close button, a transparent container
            // and the plain title background on the circle.
            container.setBackgroundColor(0);
            circleContainer.setBackground(getResources().getDrawable(R.drawable.clear_ad_title_bg));
        }

        if (null != circleView) {
            circleView.startAnimation();
        }

        // Scales the root to full size over 450 ms in both the success and the boost-without-ad
        // cases.
        rootLayout.animate().scaleX(1).scaleY(1).setDuration(450).start();
        super.onAttachedToWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style is applied before setContentView so the layout inflated below is built with
        // it.
        if (ChargingVersionService.isPopupClickBlankNotClose(getApplicationContext())) {
            setTheme(R.style.ClearAdDialog);
        }

        Intent data = getIntent();
        this.onlyAd = data.getBooleanExtra("extra_only_ad", false);
        this.chargingAd = data.getBooleanExtra("extra_charging_ad", false);
        this.adPlace = data.getStringExtra("extra_ad_place");

        // The mode decides the layout; each layout is expected to hold root_layout with a
        // container child, while the circle, message and close views are looked up and
        // null-checked where they are used.
        if (onlyAd) {
            setContentView(R.layout.pro_popup_ad);
        } else if (chargingAd) {
            setContentView(R.layout.charging_popup_ad);
        } else {
            setContentView(R.layout.clear_loading_ad);
        }
        rootLayout = (ViewGroup) findViewById(R.id.root_layout);
        container = (ViewGroup) rootLayout.findViewById(R.id.container);
        circleContainer = (RelativeLayout) findViewById(R.id.clear_circle_container);
        TextView message = (TextView) findViewById(R.id.clean_circle_message);
        circleView = (ClearAdCircle) findViewById(R.id.clear_circle_icon);
        if (null != circleView) {
            circleView.setTextColor(getResources().getColor(R.color.text_gary_color));
        }
        // Angle the circle animates to in onAttachedToWindow; 180 when the caller sets none.
        sweepAngle = data.getFloatExtra("sweepAngle", 180F);
        String messageStr = data.getStringExtra("message");
        if (null != message) {
            message.setText(messageStr);
        }
        android.util.DisplayMetrics dm = new android.util.DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = this.getWindow();
        // Window width becomes the full screen width in pixels, while the height stays as the
        // theme set it.
        window.setLayout(dm.widthPixels, this.getWindow().getAttributes().height);
        openTime = System.currentTimeMillis();
        closeButton = findViewById(R.id.close);
        if (null != closeButton) {
            closeButton.setOnClickListener(new CloseClickListener(this));
        }

        // Ad-only popups sit at the top of the screen when the remote switch asks for it;
        // otherwise the root's top margin is cleared.
        if (onlyAd && getWindow() != null) {
            boolean showUpper = ChargingVersionService.isPopupShowUpper(getApplicationContext());
            if (showUpper) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                if (lp != null) {
                    lp.gravity = Gravity.TOP;
                    getWindow().setAttributes(lp);
                }
            } else {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
                if (lp != null) {
                    lp.topMargin = 0;
                    rootLayout.setLayoutParams(lp);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {

        long now = System.currentTimeMillis();
        // Whole seconds, truncated by integer division: 12,900 ms open is reported as "12".
        int time = (int) ((now - openTime) / 1000);
        MobclickAgentEvent.onEvent(getApplicationContext(), "boost_fbad_stay_time_para", String.valueOf(time));

        // Clears the activity and placement the Mobvista loader was given in onAttachedToWindow,
        // since the loader singletons outlive this activity.
        if (adLoader != null) {
            adLoader.setActivity(null);
            adLoader.placement = "";
        }
        // adMobView is only set when a banner was obtained, so the banner is destroyed only in
        // that case.
        if (adMobView != null) {
            AdMobBannerManager.getInstance().destroyBanner(this);
        }

        YeahAdManager.getInstance(getApplicationContext()).setAdsEventListener((MultiAdsEventListener) null);

        if (unifiedNativeAd != null) {
            UnifiedNativeAdManager.getInstance(this).destroy();
        }

        super.onDestroy();
    }

}
