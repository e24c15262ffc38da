/*
 * Handles IncentiveActivity's watch button. A loaded ad is shown at once. Otherwise the offer is
 * hidden behind the loading view and a load starts with the configured reward unit id, or the
 * unavailable message appears if none is configured.
 */
package com.jalriza;

import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.lib.ch.ChargingVersionService;

final class IncentiveClickListener
        implements View.OnClickListener
{
    final IncentiveActivity activity;

    IncentiveClickListener(IncentiveActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        if (!this.activity.rewardedVideoAd.isLoaded())
        {
            this.activity.containerView.setVisibility(View.GONE);
            this.activity.loadingView.setVisibility(View.VISIBLE);
            if (!this.activity.rewardedVideoAd.isLoaded())
            {
                String unitId = ChargingVersionService.getThemeAdmobReward(this.activity);
                if (!TextUtils.isEmpty(unitId)) {
                    // Returning here leaves the loading view up until a load callback shows the ad
                    // or the unavailable message.
                    this.activity.rewardedVideoAd.loadAd(unitId, new AdRequest.Builder().build());
                    return;
                }
                this.activity.showAdUnavailable();
                return;
            }
        }
        else
        {
            this.activity.showRewardedAd();
            return;
        }
    }
}
