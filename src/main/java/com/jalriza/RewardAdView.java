/*
 * Controls a rewarded video overlay inflated from a layout and added to a caller's ViewGroup by
 * attachTo; it is not a View itself. The constructor starts a load, the progress animation that
 * RewardProgressRunnable drives, and a "show" statistic. The retry button (ShowAdClickListener)
 * and the ad callbacks share pendingShow and autoShowBlocked to decide when a loaded ad is shown
 * by itself. Callers forward pause, resume and destroy.
 */
package com.jalriza;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.lib.ch.ChargingVersionService;

@SuppressWarnings("deprecation")
public final class RewardAdView
        implements RewardedVideoAdListener {

    boolean progressGoingUp;
    ArcProgressDrawable progressDrawable;
    private TextView titleView;

    RewardedVideoAd rewardedVideoAd;
    View loadingView;
    View videoView;
    ViewGroup contentView;
    private ImageView fallbackImage;
    private Button retryButton;
    /**
     * pendingShow means the ad should show once loaded, and autoShowBlocked stops
     * onRewardedVideoAdLoaded from acting on it. ShowAdClickListener sets the pair to true/false,
     * and a close sets it to true/true.
     */
    boolean pendingShow;

    /**
     * Set by destroy, after which RewardProgressRunnable stops reposting.
     */
    boolean destroyed;
    private Context appContext;
    private ViewGroup rootView;
    /**
     * Set by onRewarded and never cleared, so after a reward no later close triggers a reload.
     */
    private boolean rewarded;
    boolean autoShowBlocked;

    /**
     * The constructor's show event reads productName before any caller can assign it, so only
     * later click events can carry a caller's value.
     */
    private String placement = "theme_download";
    public String productName = "";

    /**
     * Shows the overlay with the unavailable text swapped in as the first child and the other
     * parts hidden.
     */
    private void showFallback() {
        rootView.setVisibility(View.VISIBLE);
        TextView textView =
                (TextView) LayoutInflater.from(appContext).inflate(R.layout.reward_unavailable_text, contentView, false);
        contentView.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        fallbackImage.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        contentView.addView(textView, 0);
    }

    final void showAd() {
        // The overlay is hidden first, and the click statistic is reported only when an ad was
        // actually shown.
        hideIfVisible();
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
            AdStatsEvent event = new AdStatsEvent();
            event.source = "admob";
            event.type = "video";
            event.placement = placement;
            event.product = productName;
            event.action = "click";
            AdStatsReporter.report(contentView.getContext(), event);
        }
    }

    public RewardAdView(Context context) {
        // Only the application context is kept, and it is used for inflation and the ad instance.
        appContext = context.getApplicationContext();
        // The layout is inflated without a parent, so attachTo is what puts rootView into a
        // hierarchy.
        rootView =
                (ViewGroup) ((ViewGroup) LayoutInflater.from(appContext).inflate(R.layout.reward_ad_view, null))
                        .findViewById(R.id.reward_root);
        contentView = (ViewGroup) rootView.findViewById(R.id.reward_container);
        loadingView = rootView.findViewById(R.id.reward_loading);
        videoView = rootView.findViewById(R.id.reward_message);
        titleView = (TextView) rootView.findViewById(R.id.reward_hint);
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(appContext);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        retryButton = (Button) rootView.findViewById(R.id.reward_watch);
        fallbackImage = (ImageView) rootView.findViewById(R.id.reward_image);
        rootView.setOnClickListener(new DismissClickListener(this));

        progressImage = (ImageView) rootView.findViewById(R.id.reward_progress);
        progressImage.bringToFront();
        // pendingShow is still false, so this load's success only readies the ad for show() or the
        // retry button.
        if (!rewardedVideoAd.isLoaded()) {
            String appId = ChargingVersionService.getAdMobAppid(appContext);
            if (!TextUtils.isEmpty(appId)) {
                MobileAds.initialize(appContext, appId);
            }
            String unitId = ChargingVersionService.getThemeAdmobReward(appContext);
            if (!TextUtils.isEmpty(unitId)) {
                rewardedVideoAd.loadAd(unitId, new AdRequest.Builder().build());
            } else {
                showFallback();
            }
        }

        retryButton.setOnClickListener(new ShowAdClickListener(this));
        progressImage.setVisibility(View.VISIBLE);
        progressImage.bringToFront();
        progressDrawable = new ArcProgressDrawable(
                ContextCompat.getDrawable(progressImage.getContext(), R.drawable.reward_progress_bar));
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            progressImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        progressImage.setImageDrawable(progressDrawable);
        // Java runs field initializers before the constructor body, so progressRunnable, declared
        // below, is already set here.
        progressImage.postDelayed(progressRunnable, 500);

        AdStatsEvent event = new AdStatsEvent();
        event.source = "admob";
        event.type = "video";
        event.placement = placement;
        event.product = productName;
        event.action = "show";
        AdStatsReporter.report(contentView.getContext(), event);
    }
    ImageView progressImage;

    int progressLevel;

    public final void attachTo(ViewGroup viewGroup) {
        viewGroup.addView(rootView);
        rootView.bringToFront();
    }

    Runnable progressRunnable = new RewardProgressRunnable(this);



    /**
     * Returns true only when this call changed the visibility.
     */
    final boolean hideIfVisible() {
        boolean hidden = false;
        if (rootView.getVisibility() != View.GONE) {
            rootView.setVisibility(View.GONE);
            hidden = true;
        }
        return hidden;
    }

    public final void show() {
        rootView.setVisibility(View.VISIBLE);
        // Content appears only when an ad is ready or a show is pending. Otherwise only the root's
        // visibility changes.
        if (rewardedVideoAd.isLoaded() || pendingShow) {
            loadingView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public final void destroy() {
        destroyed = true;
        // Failures from the ad's destroy are swallowed, and since destroyed is already set, the
        // animation still stops.
        try {
            rewardedVideoAd.destroy(appContext);
        } catch (Exception e) {
            // ignored
        }
    }

    public final void resume() {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.resume(appContext);
        }
    }

    public final void pause() {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.pause(appContext);
        }
    }

    @Override
    public final void onRewarded(RewardItem rewardItem) {
        // The action is the package name plus a suffix, and setPackage limits delivery to this
        // package.
        rewarded = true;
        Intent intent = new Intent(appContext.getPackageName() + "_action_admob_reward");
        intent.setPackage(appContext.getPackageName());
        appContext.sendBroadcast(intent);
        hideIfVisible();
    }

    @Override
    public final void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public final void onRewardedVideoAdClosed() {
        // Example: the user closes the video early, so a reload starts behind the loading view and
        // the flags become true/true. Tapping retry before the load ends unblocks it, so the ad
        // shows on arrival. Tapping retry afterwards shows it directly.
        if (!rewarded) {
            contentView.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            String appId = ChargingVersionService.getAdMobAppid(appContext);
            if (!TextUtils.isEmpty(appId)) {
                MobileAds.initialize(appContext, appId);
            }
            String unitId = ChargingVersionService.getThemeAdmobReward(appContext);
            if (!TextUtils.isEmpty(unitId)) {
                rewardedVideoAd.loadAd(unitId, new AdRequest.Builder().build());
            } else {
                showFallback();
            }
        }
        pendingShow = true;
        autoShowBlocked = true;
    }

    @Override
    public final void onRewardedVideoAdFailedToLoad(int errorCode) {
        showFallback();
    }

    @Override
    public final void onRewardedVideoAdLoaded() {
        // pendingShow is cleared only after an automatic show.
        if (pendingShow && !autoShowBlocked) {
            showAd();
            pendingShow = false;
        }
    }

    @Override
    public final void onRewardedVideoAdOpened() {

    }

    @Override
    public final void onRewardedVideoStarted() {

    }

    @Override
    public final void onRewardedVideoCompleted() {

    }
}
