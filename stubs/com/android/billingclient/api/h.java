// Stand-in for Google Play Billing, under the obfuscated names that SDKMgr uses: ConsumeResponseListener.
package com.android.billingclient.api;

public interface h {
    void a(f billingResult, String purchaseToken);
}
