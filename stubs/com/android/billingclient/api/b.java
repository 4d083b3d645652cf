// Stand-in for Google Play Billing, under the obfuscated names that SDKMgr uses: BillingClient.
// A store with no network behind it, answering unpaid: every purchase flow ends USER_CANCELED,
// unless a test's own call sets the next one's answer; a test may also make the service unavailable.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class b {
    private static boolean serviceAvailable = true;
    private static int nextPurchaseResponse = 1;

    private final j listener;
    private final List<i> owned = new ArrayList<i>();
    private boolean ready = false;

    private b(j listener) {
        this.listener = listener;
    }

    // for tests only: whether the billing service can be reached at the next connection
    public static void setServiceAvailable(boolean available) {
        serviceAvailable = available;
    }

    // for tests only: the answer of the next purchase flow (0 bought, 1 cancelled, else failed)
    public static void setNextPurchaseResponse(int responseCode) {
        nextPurchaseResponse = responseCode;
    }

    public static a a(Context context) {
        return new a();
    }

    public static class a {
        private j listener;

        public a a(j purchasesUpdatedListener) {
            listener = purchasesUpdatedListener;
            return this;
        }

        // enablePendingPurchases
        public a a() {
            return this;
        }

        public b b() {
            return new b(listener);
        }
    }

    // startConnection
    public void a(d stateListener) {
        ready = serviceAvailable;
        if (ready) {
            stateListener.a(new f(0, ""));
        } else {
            stateListener.a();
        }
    }

    // isReady
    public boolean a() {
        return ready;
    }

    // queryPurchases
    public i.a a(String skuType) {
        if (!ready) {
            return new i.a(-1, new ArrayList<i>());
        }
        return new i.a(0, new ArrayList<i>(owned));
    }

    // querySkuDetailsAsync
    public void a(l params, m responseListener) {
        List<k> details = new ArrayList<k>();
        for (String sku : params.skus) {
            if (ready && sku != null && !sku.trim().isEmpty()) {
                details.add(new k(sku, params.type));
            }
        }
        responseListener.a(new f(ready ? 0 : -1, ""), details);
    }

    // launchBillingFlow: the player's answer comes later to the PurchasesUpdatedListener
    public f a(Activity activity, e params) {
        if (!ready) {
            return new f(-1, "service disconnected");
        }
        final int responseCode = nextPurchaseResponse;
        nextPurchaseResponse = 1;
        final List<i> bought = new ArrayList<i>();
        if (responseCode == 0) {
            bought.add(new i("GPA." + UUID.randomUUID(), params.skuDetails.sku, UUID.randomUUID().toString()));
            owned.addAll(bought);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(new f(responseCode, responseCode == 1 ? "user canceled" : ""),
                        responseCode == 0 ? bought : null);
            }
        });
        return new f(0, "");
    }

    // consumeAsync
    public void a(g params, h consumeListener) {
        for (i purchase : owned) {
            if (purchase.c().equals(params.purchaseToken)) {
                owned.remove(purchase);
                consumeListener.a(new f(0, ""), params.purchaseToken);
                return;
            }
        }
        consumeListener.a(new f(8, "item not owned"), params.purchaseToken);
    }
}
