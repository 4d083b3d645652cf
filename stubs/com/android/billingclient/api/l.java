// Stand-in for Google Play Billing, under the obfuscated names that SDKMgr uses: SkuDetailsParams.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class l {
    final List<String> skus;
    final String type;

    private l(List<String> skus, String type) {
        this.skus = skus;
        this.type = type;
    }

    public static a c() {
        return new a();
    }

    public static class a {
        private List<String> skus = new ArrayList<String>();
        private String type;

        public a a(List<String> skuList) {
            skus = new ArrayList<String>(skuList);
            return this;
        }

        public a a(String skuType) {
            type = skuType;
            return this;
        }

        public l a() {
            return new l(skus, type);
        }
    }
}
