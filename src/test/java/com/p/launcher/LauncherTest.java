/*
 * Launches the launcher with the two apps that LauncherTestSupport registers and checks the app
 * drawer. It covers which apps the drawer lists, how window insets become margins, where the page
 * dots sit in landscape, and how the drawer handles back, home and touches. The close animation is
 * run to its end by advancing the main looper clock.
 */
package com.p.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Insets;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.p.launcher.allapps.horizontal.AppsCustomizeLayout;
import com.welrovan.plauncher.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void drawerListsTheLaunchableApps() {
        Launcher launcher = LauncherTestSupport.launch();
        List<String> titles = LauncherTestSupport.drawerTitles(launcher);
        // launch registers Mail and Camera before starting the activity, so both titles must be
        // shown and the mail package must be in S_ALLAPPS_PKG.
        assertTrue(titles.containsAll(List.of("Mail", "Camera")));
        assertTrue(LauncherApplication.S_ALLAPPS_PKG.contains("com.example.mail"));
    }

    @Test
    public void windowInsetsBecomeContentMargins() {
        Launcher launcher = LauncherTestSupport.launch();
        // Insets of left 5, top 20, right 7 and bottom 30 become margins of 5, 7 and 30 on the
        // content view; the top inset is not applied, so the top margin stays 0.
        launcher.getDragLayer().dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setSystemWindowInsets(Insets.of(5, 20, 7, 30)).build());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)
                launcher.findViewById(R.id.apps_customize_content).getLayoutParams();
        assertEquals(5, lp.leftMargin);
        assertEquals(7, lp.rightMargin);
        assertEquals(30, lp.bottomMargin);
        assertEquals(0, lp.topMargin);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeLowersTheDots() {
        Launcher launcher = LauncherTestSupport.launch();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)
                launcher.findViewById(R.id.apps_customize_page_indicator).getLayoutParams();
        // The expected margin is -2 dp converted for this display, so the check follows the
        // display density, not a fixed pixel count.
        assertEquals(Utilities.pxFromDp(-2, launcher.getResources().getDisplayMetrics()), lp.bottomMargin);
    }

    @Test
    public void backClosesTheDrawerInterceptingTouchesUntilItEndsAndHomeReopensIt() {
        Launcher launcher = LauncherTestSupport.launch();
        AppsCustomizeLayout layout = launcher.findViewById(R.id.apps_customize_layout);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        // The open drawer lets a touch through before back; after back it intercepts the same
        // touch while it is closing.
        assertFalse(layout.onInterceptTouchEvent(down));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(layout.onInterceptTouchEvent(down));
        // Advancing the clock 300 ms lets the close finish; the drawer is then invisible and stops
        // intercepting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.INVISIBLE, layout.getVisibility());
        assertFalse(layout.onInterceptTouchEvent(down));
        // A home intent delivered to the running launcher makes the drawer visible again.
        launcher.onNewIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertEquals(View.VISIBLE, layout.getVisibility());
    }

    @Test
    public void touchesAbovePaneAreConsumed() {
        Launcher launcher = LauncherTestSupport.launch();
        AppsCustomizeLayout layout = launcher.findViewById(R.id.apps_customize_layout);
        int paneBottom = launcher.findViewById(R.id.apps_customize_pane_content).getBottom();
        long now = SystemClock.uptimeMillis();
        // The same down event is consumed one pixel above the pane's bottom edge and passed on one
        // pixel below it, so that edge is the border.
        assertTrue(layout.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, paneBottom - 1, 0)));
        assertFalse(layout.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, paneBottom + 1, 0)));
    }
}
