/*
 * Returns a new, empty AnimatorSet on each call to createAnimatorSet.
 */
package com.p.launcher;

import android.animation.AnimatorSet;

public final class LauncherAnimUtils {
    private LauncherAnimUtils() {
    }

    public static AnimatorSet createAnimatorSet() {
        return new AnimatorSet();
    }
}
