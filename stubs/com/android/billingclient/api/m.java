// Stand-in for Google Play Billing, under the obfuscated names that SDKMgr uses: SkuDetailsResponseListener.
package com.android.billingclient.api;

import java.util.List;

public interface m {
    void a(f billingResult, List<k> skuDetailsList);
}
