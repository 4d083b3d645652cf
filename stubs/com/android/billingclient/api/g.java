// Stand-in for Google Play Billing, under the obfuscated names that SDKMgr uses: ConsumeParams.
package com.android.billingclient.api;

public class g {
    final String purchaseToken;

    private g(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static a b() {
        return new a();
    }

    public static class a {
        private String purchaseToken;

        public a a(String token) {
            purchaseToken = token;
            return this;
        }

        public g a() {
            return new g(purchaseToken);
        }
    }
}
