package com.p.ad.billing;

import android.app.Activity;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.welrovan.plauncher.R;

/**
 * The prime purchase, over Play billing.
 */
public class BillingManager {
    public static final String SKU_PRIME = "prime";
    /**
     * Each manager has its own client, and PrimeHelper.isPrimeUser builds a new manager per call.
     */
    private final BillingClient client = new BillingClient();

    /** Whether billing reports a prime purchase. */
    public boolean isPrimePurchased() {
        return client.isPurchased(SKU_PRIME);
    }

    /** Opens the store's purchase flow for prime and tells the user how it ended. */
    public void startPrimePurchase(Activity activity) {
        // Only the purchased flag picks the message; the sku passed back is not checked.
        client.launchPurchaseFlow(activity, SKU_PRIME, (sku, purchased) -> Toast.makeText(activity,
                purchased ? R.string.prime_user : R.string.prime_not_purchased, Toast.LENGTH_SHORT).show());
    }
}
