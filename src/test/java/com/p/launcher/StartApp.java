/*
 * Runs the launcher end to end as a single JUnit test in native graphics mode, so drawing the
 * decor view into a bitmap produces real pixels. Steps run in a fixed order: register apps, start
 * the server, launch, wait for the first offer query, settle, and rebuild the recent row. Only
 * then does it read the titles and draw, so the printout and the image show the row after loading.
 */
package com.p.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.p.ad.StatisticsTestSupport;
import com.p.launcher.allapps.horizontal.AppsCustomizePagedView;
import com.stats.server.StatisticsServer;
import com.welrovan.plauncher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on Robolectric as host: with the statistics stand-in server on 127.0.0.1, launches
 * the Launcher with a few apps installed, prints what the drawer and its recent row show and saves a
 * screenshot to target/launcher.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Registered before launch, so together with Mail and Camera the drawer has four apps.
        LauncherTestSupport.addLaunchableApp(RuntimeEnvironment.getApplication(), "com.example.clock", "Clock");
        LauncherTestSupport.addLaunchableApp(RuntimeEnvironment.getApplication(), "com.example.maps", "Maps");
        StatisticsServer server = StatisticsServer.start();
        Launcher launcher = LauncherTestSupport.launch();
        // The first query on the offer path shows that launch has started its loads; settle then
        // gives them time before the recent row is rebuilt.
        StatisticsTestSupport.await(() -> server.queries(StatisticsServer.OFFER_PATH).size() > 0);
        StatisticsTestSupport.settle();
        AppsCustomizePagedView pane = launcher.findViewById(R.id.apps_customize_pane_content);
        pane.refreshRecent();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // The recent row is the first child of the first child of page 0, the same path the drawer
        // tests use; each of its entries is a TextView.
        ViewGroup recent = (ViewGroup) ((ViewGroup) ((ViewGroup) pane.getChildAt(0)).getChildAt(0)).getChildAt(0);
        List<CharSequence> entries = new ArrayList<>();
        for (int i = 0; i < recent.getChildCount(); i++) {
            entries.add(((TextView) recent.getChildAt(i)).getText());
        }
        System.out.println("Recent row shows: " + entries);
        System.out.println("Drawer shows: " + LauncherTestSupport.drawerTitles(launcher));
        View root = launcher.getWindow().getDecorView();
        // The bitmap takes the decor view's size after setupActivity laid it out; ARGB_8888 keeps
        // full colour and alpha for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/launcher.png");
        // try-with-resources closes the file even if compress throws; the relative path resolves
        // against the directory the test runs in.
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
        server.stop();
    }
}
