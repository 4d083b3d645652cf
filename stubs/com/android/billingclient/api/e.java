// Stand-in for Google Play Billing, under the obfuscated names that SDKMgr uses: BillingFlowParams.
package com.android.billingclient.api;

public class e {
    final k skuDetails;

    private e(k skuDetails) {
        this.skuDetails = skuDetails;
    }

    public static a e() {
        return new a();
    }

    public static class a {
        private k skuDetails;

        public a a(k details) {
            skuDetails = details;
            return this;
        }

        public e a() {
            return new e(skuDetails);
        }
    }
}
