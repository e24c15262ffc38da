package com.mobvista.msdk.mvnative.visibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Checks the visibility tracker on a real activity layout. addView puts a 200 by 200 view with the
 * given visibility into the content frame and runs layout. track starts a tracker for that single
 * view, dispatches a pre-draw and advances the main looper 150 ms before reports are read. Each
 * report is copied into reports.
 */
@RunWith(RobolectricTestRunner.class)
public class VisibilityTrackerTest {
    private final List<List<View>> reports = new ArrayList<>();

    private View addView(Activity activity, int visibility) {
        View view = new View(activity);
        view.setVisibility(visibility);
        ((FrameLayout) activity.findViewById(android.R.id.content))
                .addView(view, new FrameLayout.LayoutParams(200, 200));
        ShadowLooper.idleMainLooper();
        return view;
    }

    private VisibilityTracker track(Activity activity, View view) {
        List<View> views = new ArrayList<>();
        views.add(view);
        // Each reported list is copied, so reports keeps what was passed at that moment even if
        // the list changes later.
        VisibilityTracker tracker = new VisibilityTracker(views, visible -> reports.add(new ArrayList<>(visible)), new Handler(Looper.getMainLooper()));
        tracker.track(null);
        activity.findViewById(android.R.id.content).getViewTreeObserver().dispatchOnPreDraw();
        ShadowLooper.idleMainLooper(150, java.util.concurrent.TimeUnit.MILLISECONDS);
        return tracker;
    }

    @Test
    public void reportsVisibleViewOnceThenStops() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View view = addView(activity, View.VISIBLE);
        VisibilityTracker tracker = track(activity, view);
        assertEquals(1, reports.size());
        assertEquals(1, reports.get(0).size());
        // Once a visible view is reported, the tracker nulls its views and callback and so reports
        // nothing more.
        assertNull(tracker.views);
        assertNull(tracker.callback);
    }

    @Test
    public void hiddenViewGivesEmptyReportAndKeepsTracking() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View view = addView(activity, View.GONE);
        VisibilityTracker tracker = track(activity, view);
        assertEquals(1, reports.size());
        // A GONE view still produces one report, which is empty, and the tracker keeps its one
        // view for later checks.
        assertTrue(reports.get(0).isEmpty());
        assertEquals(1, tracker.views.size());
    }
}
