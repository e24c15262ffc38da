package com.p.launcher.allapps.horizontal;

import android.view.View;

import com.p.ad.NativeAdView;

/**
 * The Facebook overlay's close button removes the overlay from the drag layer.
 */
final class FacebookCloseClickListener implements View.OnClickListener {
    final FacebookNativeClickListener outer;
    final NativeAdView adContainer;

    FacebookCloseClickListener(FacebookNativeClickListener outer, NativeAdView adContainer) {
        this.outer = outer;
        this.adContainer = adContainer;
    }

    @Override
    public void onClick(View v) {
        // Removes the whole ad container, not just the close button, through the paged view's
        // launcher.
        outer.pagedView.mLauncher.getDragLayer().removeView(adContainer);
    }
}
