package com.p.ad;

import static com.p.ad.StatisticsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lib.ch.ChargingVersionService;
import com.stats.server.StatisticsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Tests the interstitial manager singleton against a local statistics server. fresh clears the
 * private static instance by reflection, so each test gets a new manager. The tests read its state
 * and placement fields after each load, show or failure. Loading needs both admob_app_id and
 * admob_cp_pid in the charging preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class AdMobInterstitialManagerTest {
    private final Application context = RuntimeEnvironment.getApplication();

    private AdMobInterstitialManager fresh() throws Exception {
        java.lang.reflect.Field instance = AdMobInterstitialManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return AdMobInterstitialManager.getInstance(context);
    }

    @Test
    public void loadsOnceShowsReportsTheShowAndLoadsAgainAfterClose() throws Exception {
        context.getSharedPreferences(ChargingVersionService.PREFS, 0).edit()
                .putString("admob_app_id", "app").putString("admob_cp_pid", "unit").apply();
        StatisticsServer server = StatisticsServer.start();
        try {
            AdMobInterstitialManager manager = fresh();
            manager.loadInterstitial(context, "boost");
            // A request moves state to 1 at once. A second request while that one is pending keeps
            // the first placement.
            assertEquals(1, manager.state);
            manager.loadInterstitial(context, "other");
            assertEquals("boost", manager.placement);
            // Running the main looper completes the load and moves state to 2.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, manager.state);
            // Loading while an ad is ready shows it instead, and the show is reported with
            // ad_action show and ad_type interstitial.
            manager.loadInterstitial(context, "boost");
            await(() -> !server.queries("/offer_statistical/get_offer_statistical_data.php").isEmpty());
            assertEquals("show", server.queries("/offer_statistical/get_offer_statistical_data.php").get(0).get("ad_action"));
            assertEquals("interstitial", server.queries("/offer_statistical/get_offer_statistical_data.php").get(0).get("ad_type"));
            // After the show, the next request starts a new load: state is 1, then 2 once the
            // looper runs.
            manager.loadInterstitial(context, "next");
            assertEquals(1, manager.state);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, manager.state);
        } finally {
            server.stop();
        }
    }

    @Test
    public void withoutIdsNothingLoadsAndFailureAllowsANewLoad() throws Exception {
        AdMobInterstitialManager manager = fresh();
        manager.loadInterstitial(context, "boost");
        // Without the ids, neither loading nor showing moves state from 0.
        assertEquals(0, manager.state);
        manager.showInterstitial("boost");
        assertEquals(0, manager.state);
        context.getSharedPreferences(ChargingVersionService.PREFS, 0).edit()
                .putString("admob_app_id", "app").putString("admob_cp_pid", "unit").apply();
        manager.loadInterstitial(context, "boost");
        // A load failure reported through the listener moves state to 3, after which a new request
        // is accepted and takes the new placement.
        new AdMobInterstitialListener(manager).onAdFailedToLoad(3);
        assertEquals(3, manager.state);
        manager.loadInterstitial(context, "again");
        assertEquals(1, manager.state);
        assertTrue("again".equals(manager.placement));
    }
}
