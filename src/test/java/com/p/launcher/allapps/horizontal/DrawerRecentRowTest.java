/*
 * Checks the drawer's recent row, which mixes suggested apps from an offer list with entries that
 * open Facebook, Mobvista and yeah ad overlays. Before each test, the ad singletons are cleared
 * and the launcher is started against a local statistics server. The setup then waits for a
 * non-empty offer list and rebuilds the row with refreshRecent. Tests find an entry by title
 * prefix and click it. They take the drag layer's topmost child as the overlay, then check the
 * started activity or the overlay's state and the click report the server receives. Timing depends
 * on idling the main looper and polling the server.
 */
package com.p.launcher.allapps.horizontal;

import static com.p.ad.StatisticsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.charging.ad.BoostFacebookAdCache;
import com.charging.model.MobiOfferService;
import com.charging.model.YeahAdManager;
import com.charging.offer.OfferClickRecorder;
import com.lib.facebookad.FacebookNativeAdPool;
import com.p.ad.AdCacheInitializer;
import com.p.ad.AdConfigInitializer;
import com.p.ad.AdNetworkInitializer;
import com.p.ad.ChargingFacebookAdLoader;
import com.p.ad.MobvistaHandlerProvider;
import com.p.ad.NativeAdView;
import com.p.ad.PopupFacebookAdLoader;
import com.p.launcher.Launcher;
import com.p.launcher.LauncherAppState;
import com.p.launcher.LauncherTestSupport;
import com.stats.server.StatisticsServer;
import com.welrovan.plauncher.R;

import java.time.Duration;
import java.util.Map;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerRecentRowTest {
    private static final String STATS = "/offer_statistical/get_offer_statistical_data.php";
    private StatisticsServer server;
    private Launcher launcher;
    private AppsCustomizePagedView pane;

    /** Resets the ad caches, launches the drawer and waits until the offers and ads have loaded. */
    @Before
    public void launchWithAds() throws Exception {
        server = StatisticsServer.start();
        // Clearing these classes' static singletons before launch keeps ads and offers loaded in
        // an earlier test out of this test's row.
        LauncherTestSupport.resetSingletons(FacebookNativeAdPool.class, PopupFacebookAdLoader.class,
                ChargingFacebookAdLoader.class, BoostFacebookAdCache.class, YeahAdManager.class,
                MobvistaHandlerProvider.class, AdCacheInitializer.class, AdConfigInitializer.class,
                AdNetworkInitializer.class);
        launcher = LauncherTestSupport.launch();
        // getOfferList declares JSONException, which a BooleanSupplier cannot throw, so it is
        // rethrown as AssertionError; polling stops once at least one offer is stored.
        await(() -> {
            try {
                return !MobiOfferService.getOfferList(launcher).isEmpty();
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        });
        idle();
        pane = launcher.findViewById(R.id.apps_customize_pane_content);
        // The row is rebuilt only after offers and ads have arrived, and the looper is idled so
        // posted updates land before entry looks titles up.
        pane.refreshRecent();
        idle();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View entry(String title) {
        // Path to the row: page 0 of the pane, its first child (the HorizontalScrollView of the
        // last test) and that child's content view.
        ViewGroup row = (ViewGroup) ((ViewGroup) ((ViewGroup) pane.getChildAt(0)).getChildAt(0)).getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            // Matched by prefix, and the first match wins; if no entry has the title, the test
            // fails with its name.
            if (((TextView) row.getChildAt(i)).getText().toString().startsWith(title)) {
                return row.getChildAt(i);
            }
        }
        throw new AssertionError("no recent entry " + title);
    }

    private View overlay() {
        // Only the drag layer's last child is checked, so an overlay is found only while it is on
        // top; a NativeAdView or the view with id fb_recommend_parent counts, and anything else
        // gives null.
        View top = launcher.getDragLayer().getChildAt(launcher.getDragLayer().getChildCount() - 1);
        return top instanceof NativeAdView || top.getId() == R.id.fb_recommend_parent ? top : null;
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, sent through dispatchTouchEvent rather than
        // performClick, so the coordinates decide which child gets the tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void tapCard(View overlay) {
        Rect card = new Rect();
        // Taps the centre of the card's hit rectangle, which lies inside the card and away from
        // the surrounding area that dismisses the overlay.
        overlay.findViewById(R.id.fb_recommend_container).getHitRect(card);
        tap(overlay, card.centerX(), card.centerY());
    }

    private Map<String, String> awaitClick(String source) {
        // Polls until a click from this source arrives and then returns the first one; clicks from
        // other sources on the same path are ignored.
        await(() -> server.queries(STATS).stream().anyMatch(q -> "click".equals(q.get("ad_action")) && source.equals(q.get("ad_source"))));
        return server.queries(STATS).stream().filter(q -> "click".equals(q.get("ad_action")) && source.equals(q.get("ad_source"))).findFirst().get();
    }

    @Test
    public void suggestedAppsOpenTheirLinkByTypeAndAreRecorded() {
        entry("Weather Now").performClick();
        Intent opened = shadowOf(launcher.getApplication()).getNextStartedActivity();
        assertTrue(opened.getDataString().contains("pid=ypidplr"));
        entry("Quick Notes").performClick();
        assertTrue(shadowOf(launcher.getApplication()).getNextStartedActivity().getDataString().contains("sub_pid=pidplr"));
        entry("Chess Daily").performClick();
        assertTrue(shadowOf(launcher.getApplication()).getNextStartedActivity().getDataString().startsWith("market://details?id=com.example.chess&referrer=mpidplr"));
        // A click also records the package as clicked and sends a click report with source direct
        // and tag manual_direct_url.
        assertTrue(OfferClickRecorder.getInstance(launcher).isRecorded("com.example.weather"));
        assertEquals("manual_direct_url", awaitClick("direct").get("tag"));
    }

    @Test
    public void facebookOverlayClosesByButtonBackOrOutsideTouchAndReportsItsClick() {
        entry("Sponsored app").performClick();
        idle();
        View overlay = overlay();
        // First way out: the close button detaches the overlay from its parent.
        overlay.findViewById(R.id.close).performClick();
        assertNull(overlay.getParent());
        entry("Sponsored app").performClick();
        idle();
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Second way out: back removes the overlay, and after the 300 ms close time the drawer is
        // still visible, so here back closes only the overlay, not the drawer as in LauncherTest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(overlay());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.apps_customize_layout).getVisibility());
        entry("Sponsored app").performClick();
        idle();
        overlay = overlay();
        tapCard(overlay);
        assertEquals("recent", awaitClick("fb").get("ad_placement"));
        // Third case: the card tap reports a click with placement recent, and then a tap at the
        // bottom-left corner, outside the card, removes the overlay.
        tap(overlay, 1, overlay.getHeight() - 1);
        assertNull(overlay.getParent());
    }

    @Test
    public void mobvistaOverlayClickRemovesItAndReports() {
        entry("Ad 1 of unit 30931").performClick();
        idle();
        View overlay = overlay();
        assertNotNull(overlay);
        // A tap on the Mobvista card removes the overlay with no separate close step.
        tapCard(overlay);
        idle();
        assertNull(overlay.getParent());
        // the app's own click report ("recent") and the ad handler's (no placement)
        await(() -> server.queries(STATS).stream().filter(q -> "click".equals(q.get("ad_action"))
                && "mobvista".equals(q.get("ad_source")) && q.get("tag") == null).count() == 2);
    }

    @Test
    public void yeahOverlayShowsOnTheDragLayerAndReportsItsClick() {
        entry("Recommended for you").performClick();
        idle();
        View overlay = overlay();
        tap(overlay, 1, overlay.getHeight() - 1);
        assertNull(overlay.getParent());
        entry("Recommended for you").performClick();
        idle();
        // The variable still refers to the first overlay, so the same view is reused when the
        // entry is opened again; it must hold exactly one child, not a second copy of its content.
        assertEquals(1, ((ViewGroup) overlay).getChildCount());
        tapCard(overlay);
        idle();
        assertEquals("recent", awaitClick("yeah").get("ad_placement"));
    }

    @Test
    public void gridAndRecentRowStayWithinAPageThatNarrows() {
        for (int i = 0; i < 4; i++) {
            LauncherTestSupport.addLaunchableApp(launcher, "com.example.app" + i, "My application " + i);
        }
        // The four long-titled apps are added after launch, so loadAllApps is called to bring them
        // into the model.
        LauncherAppState.getInstance(launcher).getModel().loadAllApps();
        idle();
        // Insets of 40 px on each side narrow the page; every child of page 0 must then still end
        // within the page's width.
        launcher.getDragLayer().dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setSystemWindowInsets(Insets.of(40, 24, 40, 48)).build());
        idle();
        ViewGroup page = (ViewGroup) pane.getChildAt(0);
        for (int i = 0; i < page.getChildCount(); i++) {
            assertTrue(page.getChildAt(i).getRight() <= page.getWidth());
        }
        HorizontalScrollView scroll = (HorizontalScrollView) page.getChildAt(0);
        ViewGroup row = (ViewGroup) scroll.getChildAt(0);
        scroll.fullScroll(View.FOCUS_RIGHT);
        // After a full scroll right, the last entry's right edge must equal scrollX plus the
        // scroll view's width, so the last entry is fully reachable and nothing blank follows it.
        assertEquals(row.getChildAt(row.getChildCount() - 1).getRight(), scroll.getScrollX() + scroll.getWidth());
    }
}
