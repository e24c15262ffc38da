package com.p.ad;

import static com.p.ad.StatisticsTestSupport.await;
import static com.p.ad.StatisticsTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.LauncherApps;
import android.net.Uri;

import com.charging.offer.OfferClickRecorder;
import com.p.launcher.LauncherApplication;
import com.stats.server.StatisticsServer;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Tests how package installs are reported. Each test runs with a fresh statistics server.
 * broadcastAdded finds the one manifest receiver for PACKAGE_ADDED and calls its onReceive
 * directly, and the second test goes through the LauncherApps package-added callback instead. An
 * install of a package recorded as clicked is reported as offer, other installs as nature, and a
 * broadcast with no package sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStateReceiverTest {
    private static final String INSTALL = "/install_statistical/get_install_statistical_data.php";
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

    /** Delivers the broadcast to the receiver the manifest names for it, as Android does. */
    private void broadcastAdded(String pkg) {
        // A null package gives an intent with no data URI, which is the case the last test covers.
        Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED, pkg == null ? null : Uri.parse("package:" + pkg));
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:any")), 0);
        // Exactly one manifest receiver must match a package-added intent with a package: URI.
        assertEquals(1, receivers.size());
        try {
            ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).getDeclaredConstructor()
                    .newInstance()).onReceive(context, intent);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void installOfClickedOfferIsReportedAsOfferDriven() {
        // Recording a click first makes the install count as offer-driven with the expected pid,
        // and adds the package plus a trailing semicolon to the launcher's package list.
        OfferClickRecorder.getInstance(context).record("com.example.weather");
        broadcastAdded("com.example.weather");
        // The test waits until both the install report and an offer request have arrived before
        // checking the query.
        await(() -> !server.queries(INSTALL).isEmpty() && !server.queries(StatisticsServer.OFFER_PATH).isEmpty());
        Map<String, String> query = server.queries(INSTALL).get(0);
        assertEquals("com.example.weather", query.get("pkg"));
        assertEquals("offer", query.get("install_type"));
        assertEquals("ypidpln", query.get("pid"));
        assertTrue(LauncherApplication.S_ALLAPPS_PKG.contains("com.example.weather;"));
    }

    @Test
    public void otherInstallIsReportedAsNaturalThroughTheLauncherAppsCallback() {
        shadowOf(context.getSystemService(LauncherApps.class)).notifyPackageAdded("com.example.notes");
        // The callback is delivered on the main looper, so the looper is idled before waiting for
        // the report.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        await(() -> !server.queries(INSTALL).isEmpty());
        assertEquals("nature", server.queries(INSTALL).get(0).get("install_type"));
        assertEquals("com.example.notes", server.queries(INSTALL).get(0).get("pkg"));
    }

    @Test
    public void broadcastWithoutPackageDoesNothing() {
        broadcastAdded(null);
        // settle lets pending work run before the test asserts that neither path received a query.
        settle();
        List<Map<String, String>> none = server.queries(INSTALL);
        assertTrue(none.isEmpty());
        assertTrue(server.queries(StatisticsServer.OFFER_PATH).isEmpty());
    }
}
