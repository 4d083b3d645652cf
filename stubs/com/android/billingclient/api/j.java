// Stand-in for Google Play Billing, under the obfuscated names that SDKMgr uses: PurchasesUpdatedListener.
package com.android.billingclient.api;

import java.util.List;

public interface j {
    void onPurchasesUpdated(f billingResult, List<i> purchases);
}
