/*
 * Drives IncentiveActivity's progress animation by reading and writing its progressLevel,
 * progressGoingUp and progressDrawable. It reposts itself through progressImage after every run.
 */
package com.jalriza;

// Advances the progress drawable step by step and restarts it from zero once full.
final class IncentiveProgressRunnable
        implements Runnable {

    final IncentiveActivity activity;

    IncentiveProgressRunnable(IncentiveActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        // Example: from 0 the level climbs by 100 per run, and 100 runs reach 10000. The next run
        // clears the flag and drops the level to 0, and the run after that starts climbing again.
        if (activity.progressLevel <= 0) {
            activity.progressGoingUp = true;
        }
        if (activity.progressLevel >= 10000) {
            activity.progressGoingUp = false;
        }
        if (activity.progressGoingUp)
        {
            activity.progressLevel = (activity.progressLevel + 100);
            activity.progressDrawable.setLevel(activity.progressLevel);
            activity.progressImage.post(activity.progressRunnable);
        }
        else
        {
            activity.progressLevel = 0;
            activity.progressDrawable.setLevel(activity.progressLevel);
            activity.progressImage.post(activity.progressRunnable);
        }
    }
}
