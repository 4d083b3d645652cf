// Stand-in for Google Play Billing, under the obfuscated names that SDKMgr uses: Purchase.
package com.android.billingclient.api;

import java.util.List;

public class i {
    private final String orderId;
    private final String sku;
    private final String purchaseToken;
    private final String originalJson;

    i(String orderId, String sku, String purchaseToken) {
        this.orderId = orderId;
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.originalJson = String.format("{\"orderId\":\"%s\",\"productId\":\"%s\",\"purchaseToken\":\"%s\"}",
                orderId, sku, purchaseToken);
    }

    public String a() {
        return orderId;
    }

    public String b() {
        return sku;
    }

    public String c() {
        return purchaseToken;
    }

    // the purchase state: 1 purchased
    public int d() {
        return 1;
    }

    public String e() {
        return originalJson;
    }

    // the signature: no store key here to sign with
    public String f() {
        return "";
    }

    // PurchasesResult
    public static class a {
        private final int responseCode;
        private final List<i> purchases;

        a(int responseCode, List<i> purchases) {
            this.responseCode = responseCode;
            this.purchases = purchases;
        }

        public int b() {
            return responseCode;
        }

        public List<i> c() {
            return purchases;
        }
    }
}
