// Stand-in for Google Play Billing's BillingClient.
// A store with no network behind it, answering unpaid: every purchase flow ends USER_CANCELED,
// unless a test's own call sets the next one's answer; a test may also make the service unavailable.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BillingClient {
    private static boolean serviceAvailable = true;
    private static int nextPurchaseResponse = 1;

    private final PurchasesUpdatedListener listener;
    private final List<Purchase> owned = new ArrayList<Purchase>();
    private boolean ready = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    // for tests only: whether the billing service can be reached at the next connection
    public static void setServiceAvailable(boolean available) {
        serviceAvailable = available;
    }

    // for tests only: the answer of the next purchase flow (0 bought, 1 cancelled, else failed)
    public static void setNextPurchaseResponse(int responseCode) {
        nextPurchaseResponse = responseCode;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener purchasesUpdatedListener) {
            listener = purchasesUpdatedListener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * Answers at once on the calling thread, before startConnection returns, unlike the real
     * client, which connects to the Play Store service and answers later.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = serviceAvailable;
        if (ready) {
            stateListener.onBillingSetupFinished(new BillingResult(0, ""));
        } else {
            stateListener.onBillingServiceDisconnected();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(-1, new ArrayList<Purchase>());
        }
        return new Purchase.PurchasesResult(0, new ArrayList<Purchase>(owned));
    }

    /**
     * Any non-blank SKU gets details without a store lookup, and the listener runs before this
     * method returns, unlike the real asynchronous query.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<SkuDetails>();
        for (String sku : params.skus) {
            if (ready && sku != null && !sku.trim().isEmpty()) {
                details.add(new SkuDetails(sku, params.type));
            }
        }
        responseListener.onSkuDetailsResponse(new BillingResult(ready ? 0 : -1, ""), details);
    }

    // the player's answer comes later to the PurchasesUpdatedListener
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(-1, "service disconnected");
        }
        final int responseCode = nextPurchaseResponse;
        nextPurchaseResponse = 1;
        final List<Purchase> bought = new ArrayList<Purchase>();
        if (responseCode == 0) {
            bought.add(new Purchase("GPA." + UUID.randomUUID(), params.skuDetails.sku, UUID.randomUUID().toString()));
            owned.addAll(bought);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(new BillingResult(responseCode, responseCode == 1 ? "user canceled" : ""),
                        responseCode == 0 ? bought : null);
            }
        });
        return new BillingResult(0, "");
    }

    /**
     * Answers synchronously from the in-memory owned list, unlike the real client, which asks the
     * Play Store and answers later.
     */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                owned.remove(purchase);
                consumeListener.onConsumeResponse(new BillingResult(0, ""), params.purchaseToken);
                return;
            }
        }
        consumeListener.onConsumeResponse(new BillingResult(8, "item not owned"), params.purchaseToken);
    }
}
