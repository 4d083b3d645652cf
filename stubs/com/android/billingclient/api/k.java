// Stand-in for Google Play Billing, under the obfuscated names that SDKMgr uses: SkuDetails.
package com.android.billingclient.api;

public class k {
    final String sku;
    final String type;

    k(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    @Override
    public String toString() {
        return "SkuDetails: {\"productId\":\"" + sku + "\",\"type\":\"" + type + "\"}";
    }
}
