/*
 * Checks what the ad statistics reporters and the retention scheduler send to a local statistics
 * server, which is started before each test and stopped after it. Reports go out on background
 * threads. When a query is expected, a test polls with await; when nothing should arrive, it waits
 * with settle and then checks the server's log. The reporter tests check how event fields become
 * query parameters. The retention tests check that upload times are stored in the default shared
 * preferences only after an upload the server accepts, and that a stored time stops a second start
 * from sending again.
 */
package com.p.ad;

import static com.p.ad.StatisticsTestSupport.await;
import static com.p.ad.StatisticsTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalriza.AdStatsEvent;
import com.jalriza.AdStatsReporter;
import com.lib.ch.ChargingVersionService;
import com.stats.server.StatisticsServer;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticsReportingTest {
    /**
     * Path of the ad event endpoint; tests read the server's recorded queries for it.
     */
    private static final String STATS = "/offer_statistical/get_offer_statistical_data.php";
    private static final String RETENTION = "/user_retention_rates_statistics/get_user_retention_rates_data.php";
    private final Application context = RuntimeEnvironment.getApplication();
    private StatisticsServer server;

    @Before
    public void startServer() throws Exception {
        server = StatisticsServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void adEventReachesTheServerWithItsFields() {
        // Field names differ from parameter names: platform becomes ad_source, placement
        // ad_placement, event ad_action, type ad_type and channel product_name.
        AdEvent event = new AdEvent();
        event.platform = "fb";
        event.placement = "recent";
        event.event = "show";
        event.type = "native";
        event.channel = "oreo_p";
        AdEventReporter.report(context, event);
        await(() -> !server.queries(STATS).isEmpty());
        Map<String, String> query = server.queries(STATS).get(0);
        assertEquals("fb", query.get("ad_source"));
        assertEquals("recent", query.get("ad_placement"));
        assertEquals("show", query.get("ad_action"));
        assertEquals("native", query.get("ad_type"));
        assertEquals("oreo_p", query.get("product_name"));
    }

    @Test
    public void adStatsEventLeavesOutNullFields() {
        // Only source and action are set; the test expects the reporter to add product_version
        // "1.0" and a non-empty gaid, and to leave the null placement out entirely rather than
        // send it empty.
        AdStatsEvent event = new AdStatsEvent();
        event.source = "admob";
        event.action = "reward";
        AdStatsReporter.report(context, event);
        await(() -> !server.queries(STATS).isEmpty());
        Map<String, String> query = server.queries(STATS).get(0);
        assertEquals("admob", query.get("ad_source"));
        assertEquals("reward", query.get("ad_action"));
        assertEquals("1.0", query.get("product_version"));
        assertFalse(query.get("gaid").isEmpty());
        assertFalse(query.containsKey("ad_placement"));
    }

    @Test
    public void nothingIsSentWithStatisticsOff() {
        // One false flag in the service's preferences silences both reporters; settle then gives
        // any send the time it would need to show up.
        context.getSharedPreferences(ChargingVersionService.PREFS, 0).edit().putBoolean("send_ad_statistic", false).apply();
        AdEventReporter.report(context, new AdEvent());
        AdStatsReporter.report(context, new AdStatsEvent());
        settle();
        assertTrue(server.queries(STATS).isEmpty());
    }

    @Test
    public void retentionUploadsStoreTheirTimeOnceADay() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        RetentionScheduler.start(context);
        // Both times are written only after their uploads, so waiting for both keeps the count
        // below from being taken while an upload is still under way.
        await(() -> prefs.getLong("last_upload_times", 0) > 0 && prefs.getLong("last_upload_ad_times", 0) > 0);
        settle();
        int sent = server.queries(RETENTION).size();
        // At least two retention queries, matching the two stored times; extra ones are tolerated.
        assertTrue(sent >= 2);
        // Both times are now stored, so a second start must add no query.
        RetentionScheduler.start(context);
        settle();
        assertEquals(sent, server.queries(RETENTION).size());
    }

    @Test
    public void errorStatusAndDownServerStoreNoTime() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        settle();
        // settle first lets earlier background work finish, so any time stored after this point
        // could come only from this test's uploads.
        prefs.edit().remove("last_upload_times").remove("last_upload_ad_times").commit();
        // Points the uploads at a path prefix the server records but does not serve, which this
        // test treats as an error status.
        System.setProperty("statistics.server", server.baseUrl() + "/missing");
        RetentionScheduler.start(context);
        await(() -> server.queries("/missing" + RETENTION).size() == 2);
        settle();
        // With the server stopped, the next start cannot connect; neither the error response nor
        // the failed connection may store a time, so both stay 0.
        server.stop();
        RetentionScheduler.start(context);
        settle();
        assertEquals(0, prefs.getLong("last_upload_times", 0));
        assertEquals(0, prefs.getLong("last_upload_ad_times", 0));
    }
}
