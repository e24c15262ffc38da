/*
 * Runs a screen that offers a rewarded video. onCreate wires the views, the ad instance and the
 * watch and close listeners. onAttachedToWindow starts the progress animation, which
 * IncentiveProgressRunnable drives through this class's package-private fields. Load results come
 * back through the listener callbacks, which show the ad or an unavailable message. Static helpers
 * keep the daily chances and the last reward time in one preferences file, and a reward broadcasts
 * an in-app action, stamps that time and finishes.
 */
package com.jalriza;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.lib.ch.ChargingVersionService;

import java.util.Calendar;
import java.util.Random;

public class IncentiveActivity extends AppCompatActivity
implements RewardedVideoAdListener {
    /**
     * Holds all reward bookkeeping: the last reward time (PREF_REWARD_FREE_PRIME), the day of year
     * last seen, and the chances left for that day.
     */
    private static final String PREF_REWARD_FILE = "store_pref_file";
    private static final String PREF_REWARD_FREE_PRIME = "pref_reward_free_prime";
    private static final String PREF_REWARD_LATTER_DAY = "pref_reward_latter_day";
    private static final String PREF_REWARD_LATTER_TIMES = "pref_reward_latter_times";
    /**
     * shouldShowReward restores the count to this value when the day of year changes, and
     * consumeRewardChance counts down from it.
     */
    static final int REWARD_LATTER_TIMES_PER_DAY = 2;
    private static final String EXTRA_AD_PLACE = "extra_ad_place";
    private static final String EXTRA_AD_PRODUCT = "extra_ad_produce";
    ArcProgressDrawable progressDrawable;

    ViewGroup containerView;
    View loadingView;
    private TextView messageView;
    Runnable progressRunnable = new IncentiveProgressRunnable(this);
    RewardedVideoAd rewardedVideoAd;
    ImageView progressImage;
    private TextView hintView;
    private Button watchButton;
    private String adPlace;
    private String adProduce;
    /**
     * Shared with IncentiveProgressRunnable. The level stays in the Drawable level range of 0 to
     * 10000.
     */
    boolean progressGoingUp;
    int progressLevel = 0;

    /**
     * The loop hides every child already in the container before the new text is inserted at index
     * 0, so the text is the only visible child.
     */
    final void showAdUnavailable() {
        TextView textView = (TextView) getLayoutInflater().inflate(
                R.layout.reward_unavailable_text,
                containerView,
                false);
        containerView.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        watchButton.setVisibility(View.GONE);
        hintView.setVisibility(View.GONE);
        for (int i = 0; i < containerView.getChildCount(); i++) {
            containerView.getChildAt(i).setVisibility(View.GONE);
        }
        containerView.addView(textView, 0);
        Toast.makeText(this, R.string.reward_unavailable, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incentive);

        // MobileAds is initialized only when an app id is configured, but the ad instance below is
        // obtained either way.
        String appId = ChargingVersionService.getAdMobAppid(this);
        if (!TextUtils.isEmpty(appId)) {
            MobileAds.initialize(this, appId);
        }
        Intent intent = getIntent();
        if (intent != null) {
            adPlace = intent.getStringExtra(EXTRA_AD_PLACE);
            adProduce = intent.getStringExtra(EXTRA_AD_PRODUCT);
        }
        containerView = (ViewGroup) findViewById(R.id.reward_container);
        loadingView = findViewById(R.id.reward_loading);
        messageView = (TextView) findViewById(R.id.reward_message);
        hintView = (TextView) findViewById(R.id.reward_hint);

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);

        watchButton = (Button) findViewById(R.id.reward_watch);
        Button closeButton = (Button) findViewById(R.id.reward_close);
        closeButton.setVisibility(View.VISIBLE);
        watchButton.setText(R.string.reward_watch_video);
        loadingView.setVisibility(View.GONE);

        // Watch either shows a loaded ad or starts a load, and close spends a daily chance and
        // finishes.
        watchButton.setOnClickListener(new IncentiveClickListener(this));
        progressImage = (ImageView) findViewById(R.id.reward_progress);
        closeButton.setOnClickListener(new IncentiveCloseClickListener(this));
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        progressImage.setVisibility(View.VISIBLE);
        // The drawable must exist before the first animation step, which is posted one second
        // after attachment and then reposts itself.
        progressDrawable = new ArcProgressDrawable(
                ContextCompat.getDrawable(getApplicationContext(), R.drawable.reward_progress_bar));
        // On API 15 and below the image draws on a software layer, so the drawable's path clip is
        // applied without hardware acceleration.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            progressImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        progressImage.setImageDrawable(progressDrawable);
        progressImage.postDelayed(progressRunnable, 1000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving with back costs one of the day's chances, the same as the close button.
        consumeRewardChance(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rewardedVideoAd.destroy(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.stats.agent.StatsAgent.onPause(this);
        // The ad is paused or resumed only once loaded, but the stats agent is told every time.
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.pause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.stats.agent.StatsAgent.onResume(this);
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.resume(this);
        }
    }

    public static void start(Context context, String place, String product) {
        Intent intent = new Intent(context, IncentiveActivity.class);
        // NEW_TASK lets callers start this screen from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_AD_PLACE, place);
        intent.putExtra(EXTRA_AD_PRODUCT, product);
        context.startActivity(intent);
    }

    /**
     * True within 24 h of the last reward. With nothing stored, -1 makes the difference far larger, so the result is false.
     */
    public static boolean isRewardCooldownActive(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_REWARD_FILE, MODE_PRIVATE);
        long lastRewardTime = preferences.getLong(PREF_REWARD_FREE_PRIME, -1);
        return (System.currentTimeMillis() - lastRewardTime) < DateUtils.DAY_IN_MILLIS;
    }

    final void showRewardedAd() {
        loadingView.setVisibility(View.GONE);

        // The click statistic below is reported even when no ad is loaded and nothing is shown.
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }

        AdStatsEvent event = new AdStatsEvent();
        event.source = "admob";
        event.type = "video";
        event.placement = adPlace;
        event.product = adProduce;
        event.action = "click";
        AdStatsReporter.report(getApplicationContext(), event);
    }

    public static boolean shouldShowReward(Context context) {
        boolean toShow = false;
        final int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        SharedPreferences preferences = context.getSharedPreferences(PREF_REWARD_FILE, MODE_PRIVATE);
        // The stored day defaults to 0, which DAY_OF_YEAR (1 to 366) never equals, so the first
        // call always seeds today with two chances. Example: stored day 40, today 41, times 0
        // gives a reset to 2 and then a coin flip.
        int lastDay = preferences.getInt(PREF_REWARD_LATTER_DAY, 0);
        if (lastDay != today) {
            preferences.edit()
                    .putInt(PREF_REWARD_LATTER_DAY, today)
                    .putInt(PREF_REWARD_LATTER_TIMES, REWARD_LATTER_TIMES_PER_DAY)
                    .apply();
        }
        // apply updates the in-memory values at once, so this read sees a reset made just above.
        // Even with chances left, nextBoolean makes the answer true only about half the time.
        if (preferences.getInt(PREF_REWARD_LATTER_TIMES, REWARD_LATTER_TIMES_PER_DAY) > 0) {
            toShow = new Random().nextBoolean();
        }
        return toShow;
    }

    /**
     * Decrements without a floor: from an absent value, 2 becomes 1, then 0, then -1.
     * shouldShowReward treats anything at or below 0 as no chance.
     */
    static void consumeRewardChance(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_REWARD_FILE, MODE_PRIVATE);
        int times = preferences.getInt(PREF_REWARD_LATTER_TIMES, REWARD_LATTER_TIMES_PER_DAY);
        times--;
        SharedPreferences.Editor editor = preferences.edit().putInt(IncentiveActivity.PREF_REWARD_LATTER_TIMES, times);
        editor.apply();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The action is the package name plus a suffix, and setPackage limits delivery to
        // receivers in this app.
        Intent rewardIntent = new Intent(getPackageName() + "_action_free_admob_reward");
        rewardIntent.setPackage(getPackageName());
        sendBroadcast(rewardIntent);
        SharedPreferences preferences = getApplicationContext().getSharedPreferences(PREF_REWARD_FILE, MODE_PRIVATE);
        // Stamping the time starts the 24-hour window that isRewardCooldownActive checks.
        SharedPreferences.Editor editor = preferences.edit().putLong(PREF_REWARD_FREE_PRIME, System.currentTimeMillis());
        editor.apply();
        Toast.makeText(this, R.string.reward_received, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        showAdUnavailable();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // A load started from the watch button shows the ad as soon as it arrives.
        showRewardedAd();
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
