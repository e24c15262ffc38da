package com.p.ad;

import static com.p.ad.StatisticsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.charging.ad.BoostFacebookAdCache;
import com.charging.model.MobiOfferService;
import com.charging.model.OfferItem;
import com.charging.model.YeahAdManager;
import com.charging.views.FacebookAdRecommendView;
import com.cloudtech.ads.core.CTAdvanceNative;
import com.google.android.gms.ads.AdView;
import com.lib.ch.ChargingVersionService;
import com.lib.facebookad.FacebookNativeAdPool;
import com.p.launcher.LauncherApplication;
import com.p.launcher.LauncherTestSupport;
import com.stats.server.StatisticsServer;
import com.welrovan.plauncher.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Tests the clean-up popup activity, which shows one ad picked from several sources. Before each
 * test a statistics server starts, the ad loader singletons are reset and the static rotation
 * index is set to 0. After each test the server stops and recorded purchases are cleared. rotateTo
 * chooses which source a popup tries, open builds the activity from an intent, and awaitShow waits
 * for the show report of one ad source.
 */
@RunWith(RobolectricTestRunner.class)
public class ClearAdDialogActivityTest {
    private static final String STATS = "/offer_statistical/get_offer_statistical_data.php";
    private final Application context = RuntimeEnvironment.getApplication();
    private StatisticsServer server;

    @Before
    public void freshAdState() throws Exception {
        server = StatisticsServer.start();
        // Resetting the singletons stops ads cached by one test from showing up in the next.
        LauncherTestSupport.resetSingletons(FacebookNativeAdPool.class, PopupFacebookAdLoader.class,
                ChargingFacebookAdLoader.class, BoostFacebookAdCache.class, YeahAdManager.class,
                MobvistaHandlerProvider.class, AdCacheInitializer.class, AdConfigInitializer.class,
                AdNetworkInitializer.class, AdMobBannerManager.class);
        rotateTo(0);
    }

    @After
    public void stopServer() {
        server.stop();
        BillingClient.clearPurchases();
    }

    /**
     * Writes the private static index directly. In these tests 1 gives the AdMob banner, 2 the
     * offer list, 3 the Yeah ad and 4 the Mobvista ad.
     */
    private static void rotateTo(int index) throws Exception {
        java.lang.reflect.Field field = ClearAdDialogActivity.class.getDeclaredField("adRotationIndex");
        field.setAccessible(true);
        field.setInt(null, index);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ClearAdDialogActivity open(Intent intent) {
        return Robolectric.buildActivity(ClearAdDialogActivity.class, intent).setup().get();
    }

    /**
     * The pro popup is launched through launchAdOnly with the sidebar placement and built from the
     * intent that call starts.
     */
    private ClearAdDialogActivity openPro() {
        ClearAdDialogActivity.launchAdOnly(context, "sidebar");
        return open(shadowOf(context).getNextStartedActivity());
    }

    /**
     * Polls the recorded stats queries for a show from the given ad source and returns the first
     * match.
     */
    private Map<String, String> awaitShow(String source) {
        await(() -> server.queries(STATS).stream().anyMatch(q -> "show".equals(q.get("ad_action")) && source.equals(q.get("ad_source"))));
        return server.queries(STATS).stream().filter(q -> "show".equals(q.get("ad_action")) && source.equals(q.get("ad_source"))).findFirst().get();
    }

    @Test
    public void boostPopupShowsTheFacebookAdReportsItAndClosesOnTap() {
        BoostFacebookAdCache.getInstance(context).preload();
        idle();
        // A sweepAngle extra opens the boost popup. With a preloaded Facebook ad, the ad view
        // takes the first slot and the close button sits inside the container.
        ClearAdDialogActivity popup = open(new Intent().putExtra("sweepAngle", 90f));
        assertTrue(popup.container.getChildAt(0) instanceof FacebookAdRecommendView);
        View close = popup.findViewById(R.id.close);
        assertSame(popup.container, close.getParent());
        awaitShow("fb");
        close.performClick();
        assertTrue(popup.isFinishing());
    }

    @Test
    public void preloadStartsEverySourceLoading() {
        // After the offer list arrives and pending work settles, each listed loader must return a
        // cached ad or campaign.
        ClearAdDialogActivity.loadAdsInBackground(context);
        await(() -> {
            try {
                return !MobiOfferService.getOfferList(context).isEmpty();
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        });
        StatisticsTestSupport.settle();
        assertNotNull(FacebookNativeAdPool.getInstance(context).getCachedAd());
        assertNotNull(PopupFacebookAdLoader.getInstance(context).getNativeAd(true, context, false));
        assertNotNull(ChargingFacebookAdLoader.getInstance(context).getNativeAd(true, context));
        assertNotNull(BoostFacebookAdCache.getInstance(context).getNativeAd());
        assertNotNull(AdCacheInitializer.getInstance(context).getCampaign(context));
        assertNotNull(AdConfigInitializer.getInstance(context).getCampaign(context));
        assertNotNull(AdNetworkInitializer.getInstance(context).getCampaign(context));
        assertNotNull(MobvistaHandlerProvider.getInstance(context).getCampaigns(context));
        assertNotNull(YeahAdManager.getInstance(context).getNativeAd());
    }

    @Test
    public void withoutAnyAdTheBoostPopupKeepsItsCircleAndTheProPopupFinishes() {
        // With nothing loaded, the boost popup stays open with its circle and a hidden close
        // button, while the pro popup finishes.
        ClearAdDialogActivity boost = open(new Intent());
        assertTrue(!boost.isFinishing());
        assertEquals(View.GONE, boost.findViewById(R.id.close).getVisibility());
        assertNotNull(boost.findViewById(R.id.clear_circle_icon));
        context.getSharedPreferences(ChargingVersionService.PREFS, 0).edit().putString("popup_ad_ctr", "bat").apply();
        assertTrue(openPro().isFinishing());
    }

    @Test
    public void primeUserGetsNoAd() {
        PopupFacebookAdLoader.getInstance(context).preload();
        idle();
        // A recorded prime purchase makes the pro popup finish even though a Facebook ad is
        // preloaded.
        BillingClient.addPurchase("prime");
        assertTrue(openPro().isFinishing());
    }

    @Test
    public void chargingPopupShowsMobvistaWhoseClickClosesItAndDestroyDetaches() throws Exception {
        AdNetworkInitializer.getInstance(context).preload(context);
        idle();
        // Index 4 with the charging extras makes the popup show the Mobvista native ad and record
        // charging as the current placement.
        rotateTo(4);
        ClearAdDialogActivity popup = open(new Intent().putExtra("extra_charging_ad", true).putExtra("extra_ad_place", "charging"));
        NativeAdView ad = (NativeAdView) popup.container.getChildAt(0);
        awaitShow("mobvista");
        assertEquals("charging", AdNetworkInitializer.getInstance(context).placement);
        idle();
        // The tap is sent as raw down and up events at the ad's centre, so it goes through the
        // container's touch dispatch; the popup must then finish.
        long now = SystemClock.uptimeMillis();
        float x = ad.getLeft() + ad.getWidth() / 2f;
        float y = ad.getTop() + ad.getHeight() / 2f;
        popup.container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        popup.container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        assertTrue(popup.isFinishing());
        // Destroying another instance built from the same intent resets the placement to an empty
        // string.
        Robolectric.buildActivity(ClearAdDialogActivity.class, popup.getIntent()).setup().destroy();
        assertEquals("", AdNetworkInitializer.getInstance(context).placement);
    }

    @Test
    public void ourOfferCountsOnlyWhenItsImageShowsInstalledAppsMatchWholeNamesAndABadListIsReportedOnce()
            throws Exception {
        MobiOfferService.start(context);
        await(() -> context.getSharedPreferences("mobi_offer", 0).contains("offers"));
        // Names in the list are separated by semicolons. Whole-name matching means
        // com.example.mailbox does not remove the com.example.mail offer, so it stays last.
        LauncherApplication.S_ALLAPPS_PKG = "com.example.weather;com.example.notes;com.example.mailbox;";
        ArrayList<OfferItem> offers = MobiOfferService.getOfferList(context);
        ClearAdDialogActivity.removeInstalledApps(offers);
        assertEquals("com.example.mail", offers.get(offers.size() - 1).packageName);
        rotateTo(2);
        // With this installed set, the offer popup keeps its close button hidden, as it does when
        // no ad is shown.
        assertEquals(View.GONE, open(new Intent()).findViewById(R.id.close).getVisibility());
        // Once weather drops out of the installed list, the first offer shown is
        // com.example.weather, and its show is reported under the source our.
        LauncherApplication.S_ALLAPPS_PKG = "com.example.notes;com.example.chess;com.example.mail;";
        rotateTo(2);
        assertEquals("com.example.weather", ((OfferItem) open(new Intent()).container.getChildAt(0).getTag()).packageName);
        awaitShow("our");

        // jsonErrorReported is a private static flag; it is cleared so the test can check that the
        // error is reported only once.
        java.lang.reflect.Field reported = ClearAdDialogActivity.class.getDeclaredField("jsonErrorReported");
        reported.setAccessible(true);
        reported.setBoolean(null, false);
        // A lone brace makes the stored offers unparsable. Opening the offer popup twice must log
        // the org.json error under StatsAgent exactly once.
        context.getSharedPreferences("mobi_offer", 0).edit().putString("offers", "{").apply();
        for (int i = 0; i < 2; i++) {
            rotateTo(2);
            open(new Intent());
            assertEquals(1, ShadowLog.getLogsForTag("StatsAgent").stream().filter(l -> l.msg.startsWith("error org.json")).count());
        }
    }

    @Test
    public void adMobBannerAndYeahAdTakeTheirSlots() throws Exception {
        // admob_popup_pid supplies the banner unit, and the looper is idled 150 ms before
        // checking. For the banner, the close button sits in the root layout, not in the
        // container.
        context.getSharedPreferences(ChargingVersionService.PREFS, 0).edit().putString("admob_popup_pid", "banner").apply();
        AdMobBannerManager.getInstance().preload(context);
        YeahAdManager.getInstance(context).preload();
        idle();
        rotateTo(1);
        ClearAdDialogActivity banner = open(new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(banner.container.getChildAt(0) instanceof AdView);
        assertSame(banner.findViewById(R.id.root_layout), banner.findViewById(R.id.close).getParent());
        rotateTo(3);
        ClearAdDialogActivity yeah = open(new Intent());
        assertTrue(yeah.container.getChildAt(0) instanceof CTAdvanceNative);
        awaitShow("yeah");
    }

    @Test
    public void cleanCircleAnimatesToTheTargetAndDrawsThePercentage() {
        ClearAdCircle circle = (ClearAdCircle) open(new Intent()).findViewById(R.id.clear_circle_icon);
        // A target of 180 is half of 360, so after 1100 ms of looper time the circle is expected
        // to draw the text 50%.
        circle.setTargetAngle(180f);
        circle.startAnimation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        StringBuilder drawn = new StringBuilder();
        // The Canvas subclass records each drawText call, so the drawn strings can be compared.
        circle.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        });
        assertEquals("50%", drawn.toString());
    }
}
