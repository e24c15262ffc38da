package com.p.ad.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.welrovan.plauncher.R;

/**
 * The prime status and the dialog that sells it.
 */
public final class PrimeHelper {
    private PrimeHelper() {
    }

    /** Prime only when billing reports the purchase. */
    public static boolean isPrimeUser(Context context) {
        // A fresh manager on each call; the context is not used.
        return new BillingManager().isPrimePurchased();
    }

    /** A dialog with the message; its buy button starts the purchase flow. */
    public static AlertDialog showPrimeDialog(Activity activity, BillingManager billingManager, int msgRes) {
        // Shown here and also returned, so the caller can dismiss it. Cancel only dismisses.
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.prime_title)
                .setMessage(msgRes)
                .setPositiveButton(R.string.prime_buy, (dialog, which) -> billingManager.startPrimePurchase(activity))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
