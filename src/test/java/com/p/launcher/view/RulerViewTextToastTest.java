/*
 * Robolectric tests for the fast-scroll letter bubble. The bubble is added to the launcher's
 * DragLayer at a position derived from the touch point and removed after a delay. A null position
 * hides it. The expected offsets come from the fast-scroll popup size, plus an extra 92 dp shift
 * in landscape.
 */
package com.p.launcher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.p.launcher.Launcher;
import com.p.launcher.Utilities;
import com.p.launcher.dragndrop.DragLayer;
import com.welrovan.plauncher.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RulerViewTextToastTest {
    private int popupSize(Launcher launcher) {
        // The dimension is cut to an int so it matches the integer layout positions compared
        // below.
        return (int) launcher.getResources().getDimension(R.dimen.container_fastscroll_popup_size);
    }

    @Test
    public void bubbleSitsLeftOfTheTouchPointThenFadesAway() {
        Launcher launcher = Robolectric.setupActivity(Launcher.class);
        DragLayer dragLayer = launcher.getDragLayer();
        RulerViewTextToast toast = new RulerViewTextToast(launcher, dragLayer);
        toast.show(new int[]{300, 400}, "M");
        // show() attaches the text view to the drag layer passed to the constructor and sets the
        // given label.
        assertSame(dragLayer, toast.mText1.getParent());
        assertEquals("M", toast.mText1.getText().toString());
        // A short idle lets the layout run so that getLeft and getTop hold real values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        int size = popupSize(launcher);
        // The bubble's right edge sits at the touch x and it is centred on the touch y; with a 100
        // px size, (300, 400) gives left 200 and top 350.
        assertEquals(300 - size, toast.mText1.getLeft());
        assertEquals(400 - size / 2, toast.mText1.getTop());
        // After a second of looper time, the bubble has been removed from its parent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(toast.mText1.getParent());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeMovesTheBubbleFurtherLeftAndOneShowsTheRecentIcon() {
        Launcher launcher = Robolectric.setupActivity(Launcher.class);
        RulerViewTextToast toast = new RulerViewTextToast(launcher, launcher.getDragLayer());
        toast.show(new int[]{600, 200}, "1");
        DragLayer.LayoutParams lp = (DragLayer.LayoutParams) toast.mText1.getLayoutParams();
        // In landscape, x moves a further 92 dp left, and customPosition tells the DragLayer to
        // use lp.x and lp.y.
        assertEquals(600 - popupSize(launcher) - Utilities.pxFromDp(92, launcher.getResources().getDisplayMetrics()), lp.x);
        assertTrue(lp.customPosition);
        // Label "1" shows no text; it shows a top drawable instead, with bounds (0, size/4,
        // size/2, size/4*3), e.g. (0, 25, 50, 75) for a size of 100.
        assertEquals("", toast.mText1.getText().toString());
        int size = popupSize(launcher);
        assertEquals(new android.graphics.Rect(0, size / 4, size / 2, size / 4 * 3),
                toast.mText1.getCompoundDrawables()[1].getBounds());
    }

    @Test
    public void nullPositionLeavesThePopupHidden() {
        Launcher launcher = Robolectric.setupActivity(Launcher.class);
        RulerViewTextToast toast = new RulerViewTextToast(launcher, launcher.getDragLayer());
        toast.show(new int[]{300, 400}, "A");
        // A null position removes the bubble shown by the previous call.
        toast.show(null, "B");
        assertNull(toast.mText1.getParent());
    }
}
