// Stand-in for Google Play billing (a billing service, not rebuilt). It answers unpaid: a purchase
// flow always ends without a purchase, and only a test's own call to addPurchase makes one exist.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class BillingClient {
    private static final Set<String> PURCHASES = new CopyOnWriteArraySet<>();

    /** Told how a purchase flow ended. */
    public interface PurchaseListener {
        void onPurchaseFinished(String sku, boolean purchased);
    }

    public boolean isPurchased(String sku) {
        return PURCHASES.contains(sku);
    }

    /** The user is shown the store and leaves without paying. */
    public void launchPurchaseFlow(Activity activity, String sku, PurchaseListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchaseFinished(sku, false));
    }

    /** For tests only: makes a purchase of the sku exist. */
    public static void addPurchase(String sku) {
        PURCHASES.add(sku);
    }

    /** For tests only: removes every purchase. */
    public static void clearPurchases() {
        PURCHASES.clear();
    }
}
