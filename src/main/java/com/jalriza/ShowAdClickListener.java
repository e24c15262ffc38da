/*
 * Handles RewardAdView's retry button. A loaded ad is shown now. Otherwise it shows the loading
 * view and marks an unblocked pending show, so onRewardedVideoAdLoaded shows the ad when it
 * arrives. It starts no load itself.
 */
package com.jalriza;

import android.view.View;

final class ShowAdClickListener
        implements View.OnClickListener
{
    final RewardAdView owner;

    ShowAdClickListener(RewardAdView owner)
    {
        this.owner = owner;
    }

    public final void onClick(View view)
    {
        if (this.owner.rewardedVideoAd.isLoaded())
        {
            this.owner.showAd();
            return;
        }
        this.owner.loadingView.setVisibility(View.VISIBLE);
        this.owner.contentView.setVisibility(View.GONE);
        this.owner.videoView.setVisibility(View.GONE);
        this.owner.pendingShow = true;
        this.owner.autoShowBlocked = false;
    }
}
