/*
 * Shows the premium upgrade dialog for the source most recently given to the scheduler.
 */
package com.p.ad;

import com.p.launcher.LauncherApplication;
import com.p.launcher.util.AppUtil;

final class PremiumDialogRunnable implements Runnable {
    final PremiumDialogScheduler owner;

    PremiumDialogRunnable(PremiumDialogScheduler premiumDialogScheduler) {
        this.owner = premiumDialogScheduler;
    }

    @Override
    public void run() {
        // pendingSource is read when the task runs, not when it was posted, so the latest call's
        // source wins.
        AppUtil.showPremiumDialog(LauncherApplication.getContext(), owner.pendingSource);
    }
}
