// Stand-in for the in-app billing service helper: there is no store here, so nothing is ever
// owned and every purchase is refused (the user stays unpaid).
package com.solrivo.android.main.utility.purchaseutil;

import android.app.Activity;

public class BillingHelper {

    public static class BillingException extends Exception {
        public BillingException(String message) {
            super(message);
        }
    }

    public interface QueryInventoryListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    public interface ConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, BillingResult result);
    }

    public void launchPurchaseFlow(Activity activity, String sku, String type,
                                   PurchaseFinishedListener listener, String payload) throws BillingException {
        listener.onPurchaseFinished(new BillingResult(3, "Billing unavailable"), null);
    }

    public void queryInventoryAsync(QueryInventoryListener listener) throws BillingException {
        listener.onQueryInventoryFinished(new BillingResult(0, "OK"), new Inventory());
    }

    public void consumeAsync(Purchase purchase, ConsumeFinishedListener listener) throws BillingException {
        listener.onConsumeFinished(purchase, new BillingResult(3, "Billing unavailable"));
    }

    public void dispose() {
    }
}
