package com.jalriza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lib.ch.ChargingVersionService;
import com.welrovan.plauncher.R;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the rewarded-video screen and overlay under Robolectric. configure writes the app id and
 * reward unit into the charging preferences. startScreen launches IncentiveActivity through its
 * static starter and builds the activity from the captured intent. idle runs queued main-looper
 * work so the ad callbacks complete. The tests cover a successful watch with its broadcast and
 * cooldown, the fallback text for an empty unit, the daily limit on dismissing the screen, and an
 * overlay that pays out only after a retry tap.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * The tests pass an empty unit string to turn the reward ad off.
     */
    private void configure(String unit) {
        context.getSharedPreferences(ChargingVersionService.PREFS, 0).edit()
                .putString("admob_app_id", "app").putString("theme_admob_reward", unit).apply();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Intent> broadcasts() {
        return shadowOf(context).getBroadcastIntents();
    }

    /**
     * Starting through IncentiveActivity.start means the activity sees the extras that method
     * writes, not a hand-built intent.
     */
    private IncentiveActivity startScreen() {
        IncentiveActivity.start(context, "theme", "launcher");
        Intent started = shadowOf(context).getNextStartedActivity();
        return Robolectric.buildActivity(IncentiveActivity.class, started).setup().get();
    }

    @Test
    public void watchingLoadsShowsRewardsAndStartsTheCooldown() {
        configure("reward-unit");
        IncentiveActivity activity = startScreen();
        assertFalse(IncentiveActivity.isRewardCooldownActive(context));
        activity.findViewById(R.id.reward_watch).performClick();
        // The loading view must appear as soon as the button is clicked; the ad result arrives
        // only after the looper is idled.
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        idle();
        assertTrue(activity.isFinishing());
        // A completed watch finishes the screen, sends the free-reward action first, and only then
        // reports the cooldown as active.
        assertEquals(context.getPackageName() + "_action_free_admob_reward", broadcasts().get(0).getAction());
        assertTrue(IncentiveActivity.isRewardCooldownActive(context));
    }

    @Test
    public void noUnitShowsTheUnavailableText() {
        configure("");
        IncentiveActivity activity = startScreen();
        activity.findViewById(R.id.reward_watch).performClick();
        TextView first = (TextView) activity.containerView.getChildAt(0);
        assertEquals(context.getString(R.string.reward_unavailable), first.getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void closeAndBackSpendChancesAndANewDayResetsThem() {
        configure("reward-unit");
        SharedPreferences prefs = context.getSharedPreferences("store_pref_file", 0);
        IncentiveActivity activity = startScreen();
        // Close and back each spend one daily chance. The count defaults to 2 when absent, so two
        // dismissals leave 0.
        activity.findViewById(R.id.reward_close).performClick();
        assertTrue(activity.isFinishing());
        startScreen().onBackPressed();
        assertEquals(0, prefs.getInt("pref_reward_latter_times", 2));
        // Storing today as the recorded day keeps the spent count, so shouldShowReward stays false
        // on all 20 calls.
        prefs.edit().putInt("pref_reward_latter_day", Calendar.getInstance().get(Calendar.DAY_OF_YEAR)).apply();
        for (int i = 0; i < 20; i++) {
            assertFalse(IncentiveActivity.shouldShowReward(context));
        }
        // A day of -1 never equals a DAY_OF_YEAR value, so the next check treats it as a new day
        // and resets the count to 2.
        prefs.edit().putInt("pref_reward_latter_day", -1).apply();
        IncentiveActivity.shouldShowReward(context);
        assertEquals(2, prefs.getInt("pref_reward_latter_times", 0));
    }

    @Test
    public void overlayShowsOnlyAfterARetryTapAndBroadcastsTheReward() {
        configure("reward-unit");
        Activity host = Robolectric.setupActivity(Activity.class);
        FrameLayout parent = new FrameLayout(host);
        RewardAdView overlay = new RewardAdView(host);
        overlay.attachTo(parent);
        // show() followed by an idle, and then the close callback, must not broadcast; only the
        // retry tap on reward_watch sends the plain reward action.
        overlay.show();
        idle();
        assertTrue(broadcasts().isEmpty());
        overlay.onRewardedVideoAdClosed();
        idle();
        assertTrue(broadcasts().isEmpty());
        parent.findViewById(R.id.reward_watch).performClick();
        assertEquals(context.getPackageName() + "_action_admob_reward", broadcasts().get(0).getAction());
        // After the reward, the overlay's first child in the parent is hidden, not removed.
        assertEquals(View.GONE, parent.getChildAt(0).getVisibility());
        overlay.destroy();
    }

    @Test
    public void overlayWithoutUnitFallsBack() {
        configure("");
        RewardAdView overlay = new RewardAdView(Robolectric.setupActivity(Activity.class));
        // Without a unit, the unavailable text is already the first child of the content view at
        // construction, and the loading view is hidden.
        TextView first = (TextView) overlay.contentView.getChildAt(0);
        assertEquals(context.getString(R.string.reward_unavailable), first.getText().toString());
        assertEquals(View.GONE, overlay.loadingView.getVisibility());
        overlay.destroy();
    }
}
