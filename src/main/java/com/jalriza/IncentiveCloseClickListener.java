/*
 * Close button handler for IncentiveActivity: spends one of today's reward chances, then finishes
 * the activity.
 */
package com.jalriza;

import android.view.View;

final class IncentiveCloseClickListener
        implements View.OnClickListener
{
    final IncentiveActivity activity;

    IncentiveCloseClickListener(IncentiveActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        IncentiveActivity.consumeRewardChance(this.activity.getApplicationContext());
        this.activity.finish();
    }
}
