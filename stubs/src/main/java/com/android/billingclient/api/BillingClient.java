// Stand-in for Google Play Billing's client: no purchases are made here; only a test's own addPurchase call owns one.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private static final List<Purchase> owned = new ArrayList<>();
    private static PurchasesUpdatedListener current;
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Every product asked for is listed in the store. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) details.add(new SkuDetails(sku));
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
    }

    /** The flow ends paid only with a purchase of the product that a test's addPurchase supplied; otherwise the user cancels. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Unlike the library, no purchase screen is shown, and the listener is called before this
        // method returns.
        for (Purchase p : owned) {
            if (p.getProducts().contains(params.getSkuDetails().getSku())) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), List.of(p));
                return new BillingResult(BillingResponseCode.OK, "");
            }
        }
        listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, ""), null);
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test hook: the store now owns this purchase, and the open purchase flow reports it paid. */
    public static void addPurchase(Purchase purchase) {
        owned.add(purchase);
        if (current != null) current.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), List.of(purchase));
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Connects to nothing and reports OK at once, so onBillingServiceDisconnected is never
        // called here.
        current = listener;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        // The product type is ignored, unlike the library, which returns only purchases of that
        // type.
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>(owned));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean consumed = owned.removeIf(p -> p.getPurchaseToken().equals(params.getPurchaseToken()));
        responseListener.onConsumeResponse(
                new BillingResult(consumed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED,
                        consumed ? "" : "Item not owned"),
                params.getPurchaseToken());
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing, while the library's build() rejects a builder where this was not called.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }
}
