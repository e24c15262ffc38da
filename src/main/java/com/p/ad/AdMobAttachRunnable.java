/*
 * A Runnable holding the dialog activity; run() moves the activity's AdMob view into its container
 * unless the view is null or the activity is finishing.
 */
package com.p.ad;

import android.view.ViewGroup;

/**
 * Puts the popup's AdMob banner into its container.
 */
final class AdMobAttachRunnable implements Runnable {
    final ClearAdDialogActivity activity;

    AdMobAttachRunnable(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.adMobView != null && !activity.isFinishing()) {
            // A view can have only one parent, so it is detached from any earlier one first;
            // addView would otherwise throw IllegalStateException.
            if (activity.adMobView.getParent() != null) {
                ((ViewGroup) activity.adMobView.getParent()).removeView(activity.adMobView);
            }
            // Index 0 puts the banner before the container's other children.
            activity.container.addView(activity.adMobView, 0);
        }
    }
}
