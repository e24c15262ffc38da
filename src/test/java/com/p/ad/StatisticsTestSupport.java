/*
 * Provides two ways to wait for code that works on background threads while Robolectric holds
 * main-thread tasks until the looper is idled.
 */
package com.p.ad;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Waits for work the app does on background threads. */
public final class StatisticsTestSupport {
    private StatisticsTestSupport() {
    }

    public static void await(BooleanSupplier condition) {
        // Polls every 20 ms and idles the main looper each time, so results posted back to it get
        // delivered; fails with "timed out" after 5000 ms.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets background work that should not happen have its chance. */
    public static void settle() {
        try {
            // A fixed 300 ms pause and then one idle, so unwanted work counts as absent only if it
            // would have shown within that time.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
