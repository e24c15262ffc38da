/*
 * Tests four ad caches by asking each for campaigns and idling the Robolectric main looper, which
 * lets their loads finish and deliver. Each test calls getInstance, starts a load with a first
 * request or preload, idles, and then checks what getCampaign or getCampaigns returns. The
 * before-hook clears each class's static instance field, so no test shares a cache with another.
 * The click test also starts a statistics server and reads the parameters of the report it
 * receives.
 */
package com.p.ad;

import static com.p.ad.StatisticsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.mobvista.msdk.out.Campaign;
import com.stats.server.StatisticsServer;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MobvistaCacheTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void freshCaches() throws Exception {
        // Nulling the private static instance field by reflection means no test gets back a cache,
        // or the campaigns in it, left by an earlier test.
        for (Class<?> cache : new Class<?>[]{AdCacheInitializer.class, AdConfigInitializer.class,
                MobvistaHandlerProvider.class, AdNetworkInitializer.class}) {
            java.lang.reflect.Field instance = cache.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /**
     * Runs every task queued on the paused main looper; the tests expect loaded campaigns to be
     * available only after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cacheHandsOutEachCampaignOnceThenReloads() {
        AdCacheInitializer cache = AdCacheInitializer.getInstance(context);
        cache.preload(context);
        idle();
        Campaign first = cache.getCampaign(context);
        Campaign second = cache.getCampaign(context);
        assertEquals("Ad 1 of unit 30928", first.getAppName());
        assertEquals("Ad 2 of unit 30928", second.getAppName());
        // Two campaigns come out in load order, and then the cache is empty, so the third call
        // returns null; after the next idle a campaign is there again, so an empty cache reloads.
        assertNull(cache.getCampaign(context));
        idle();
        assertNotNull(cache.getCampaign(context));
    }

    @Test
    public void staleListReloadsAndNullDeliveryKeepsTheOldList() {
        AdConfigInitializer cache = AdConfigInitializer.getInstance(context);
        // Nothing is loaded yet, so the first check is false; the test expects that check to start
        // a load, which the following idle completes.
        assertTrue(!cache.isAdReady(context));
        idle();
        assertTrue(cache.isAdReady(context));
        List<Campaign> held = cache.campaigns;
        // A null delivery must leave the held list in place; assertSame checks that it is the same
        // object, not just equal content.
        new NativeAd30930Listener(cache).onAdLoaded(null, 2);
        assertSame(held, cache.campaigns);
        // Moves the last load time 31 minutes (1,860,000 ms) into the past; the test expects that
        // age to make getCampaign return null and reload, so that after idling the first campaign
        // of unit 30930 is served again.
        cache.lastLoadTime -= 31 * 60 * 1000L;
        assertNull(cache.getCampaign(context));
        idle();
        assertEquals("Ad 1 of unit 30930", cache.getCampaign(context).getAppName());
    }

    @Test
    public void campaignClickFinishesTheHostOnceAndReports() throws Exception {
        StatisticsServer server = StatisticsServer.start();
        try {
            AdNetworkInitializer cache = AdNetworkInitializer.getInstance(context);
            assertNull(cache.getCampaign(context));
            idle();
            Campaign campaign = cache.getCampaign(context);
            Activity host = Robolectric.setupActivity(Activity.class);
            // Host and placement are set before the click because the test expects the click to
            // finish this activity and to report "charging_popup" as ad_placement.
            cache.setActivity(host);
            cache.placement = "charging_popup";
            View adView = new View(host);
            cache.getNativeHandler().registerView(adView, campaign);
            adView.performClick();
            assertTrue(host.isFinishing());
            // The cache drops its activity reference once the host is finishing, which is how
            // finishing only once is checked here.
            assertNull(cache.activity);
            // The report arrives from a background send, so the test polls the server for up to
            // five seconds.
            await(() -> !server.queries("/offer_statistical/get_offer_statistical_data.php").isEmpty());
            Map<String, String> query = server.queries("/offer_statistical/get_offer_statistical_data.php").get(0);
            assertEquals("mobvista", query.get("ad_source"));
            assertEquals("click", query.get("ad_action"));
            assertEquals("charging_popup", query.get("ad_placement"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void providerReturnsTheWholeList() {
        MobvistaHandlerProvider provider = MobvistaHandlerProvider.getInstance(context);
        // Returns null before the first load completes, then the whole list of two; a second call
        // still returns two, so the provider does not hand out campaigns one at a time.
        assertNull(provider.getCampaigns(context));
        idle();
        assertEquals(2, provider.getCampaigns(context).size());
        assertEquals(2, provider.getCampaigns(context).size());
    }
}
