// Stand-in for Google Play Billing, under the obfuscated names that SDKMgr uses: BillingResult.
package com.android.billingclient.api;

public class f {
    private final int responseCode;
    private final String debugMessage;

    f(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    // the response code: 0 OK, 1 USER_CANCELED, 3 BILLING_UNAVAILABLE, 8 ITEM_NOT_OWNED, -1 SERVICE_DISCONNECTED
    public int a() {
        return responseCode;
    }

    public String b() {
        return debugMessage;
    }
}
