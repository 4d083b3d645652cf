// Stand-in for Google Play Billing's Purchase.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String orderId;
    private final String sku;
    private final String purchaseToken;
    private final String originalJson;

    Purchase(String orderId, String sku, String purchaseToken) {
        this.orderId = orderId;
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.originalJson = String.format("{\"orderId\":\"%s\",\"productId\":\"%s\",\"purchaseToken\":\"%s\"}",
                orderId, sku, purchaseToken);
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    // 1 purchased
    public int getPurchaseState() {
        // Always purchased here, so no purchase is ever pending, unlike the real class, which can
        // report a pending purchase.
        return 1;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    // no store key here to sign with
    public String getSignature() {
        return "";
    }

    public static class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchases;

        PurchasesResult(int responseCode, List<Purchase> purchases) {
            this.responseCode = responseCode;
            this.purchases = purchases;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
