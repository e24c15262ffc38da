/*
 * On any click, hides the owning RewardAdView's overlay if it is currently visible.
 */
package com.jalriza;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final RewardAdView owner;

    DismissClickListener(RewardAdView owner)
    {
        this.owner = owner;
    }

    public final void onClick(View view) {
        this.owner.hideIfVisible();
    }
}
