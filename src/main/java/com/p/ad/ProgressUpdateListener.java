/*
 * Copies each animator frame's value into the clean circle's progress.
 */
package com.p.ad;

import android.animation.ValueAnimator;

/**
 * Drives the clean circle's sweep from its animator.
 */
final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ClearAdCircle circle;

    ProgressUpdateListener(ClearAdCircle circle) {
        this.circle = circle;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast expects a float animator; an animator that produces integers would throw
        // ClassCastException here.
        circle.setProgress((Float) animation.getAnimatedValue());
    }
}
