// Stand-in for Google Play Billing's BillingResult.
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    // 0 OK, 1 USER_CANCELED, 3 BILLING_UNAVAILABLE, 8 ITEM_NOT_OWNED, -1 SERVICE_DISCONNECTED
    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
