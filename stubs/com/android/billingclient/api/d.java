// Stand-in for Google Play Billing, under the obfuscated names that SDKMgr uses: BillingClientStateListener.
package com.android.billingclient.api;

public interface d {
    // setup finished
    void a(f billingResult);

    // service disconnected
    void a();
}
