/*
 * Drives RewardAdView's progress animation through the owner's shared fields. It reposts itself on
 * progressImage after each step until the owner's destroyed flag is set.
 */
package com.jalriza;

// Advances the progress drawable step by step and restarts it from zero once full.
@SuppressWarnings("deprecation")
final class RewardProgressRunnable
        implements Runnable {
    final RewardAdView owner;

    RewardProgressRunnable(RewardAdView rewardAdView)
    {
        this.owner = rewardAdView;
    }

    public final void run()
    {
        // Once destroy has run, this run neither steps nor reposts, which ends the loop.
        if (!this.owner.destroyed)
        {
            if (this.owner.progressLevel <= 0) {
                this.owner.progressGoingUp = true;
            }
            if (this.owner.progressLevel >= 10000) {
                this.owner.progressGoingUp = false;
            }
            if (owner.progressGoingUp)
            {
                this.owner.progressLevel = (this.owner.progressLevel + 100);
                this.owner.progressDrawable.setLevel(this.owner.progressLevel);
                this.owner.progressImage.post(this.owner.progressRunnable);

            }
            else {
                // Reaching 10000, after 100 steps from 0, turns the flag off. The level drops to 0
                // here, and the next run climbs again.
                this.owner.progressLevel = 0;
                this.owner.progressDrawable.setLevel(this.owner.progressLevel);
                this.owner.progressImage.post(this.owner.progressRunnable);

            }
        }
    }
}
