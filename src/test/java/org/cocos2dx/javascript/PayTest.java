/*
 * Checks SDK_pay end to end against the billing stub. The cases are bad input, an unreachable
 * service, cancel, failure, and a purchase that stays owned across relaunch until
 * SDK_googlePayFinish consumes it. Results are read as NaUtils calls sent to the script.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

public class PayTest extends AppTestBase {
    private static final String GEM = "{\"code\":\"com.chaplin.wod.gem100\",\"name\":\"100 Gems\",\"ext\":\"10023\"}";

    @Test
    public void payErrorsCancelAndFailure() {
        run("SDK_pay", "not json");
        run("SDK_pay", "{\"code\":\" \",\"name\":\"none\",\"ext\":\"\"}");
        run("SDK_pay", GEM);
        BillingClient.setNextPurchaseResponse(6);
        run("SDK_pay", GEM);
        // In order: bad JSON gives 101, a blank product code 107, a cancel 303, and failure
        // response 6 gives 300.
        assertEquals(Arrays.asList("NaUtils.SDK_onPayRes(11, 101)", "NaUtils.SDK_onPayRes(11, 107)",
                "NaUtils.SDK_onPayRes(22, 303)", "NaUtils.SDK_onPayRes(22, 300)"), js());
    }

    @Test
    public void billingUnavailableAfterThreeTries() throws Exception {
        BillingClient.setServiceAvailable(false);
        launch();
        // Three initPay attempts are expected while the service stays unreachable.
        assertEquals(3, logs("cocos2d-x.WOD").stream().filter(m -> m.contains("initPay")).count());
        run("SDK_pay", GEM);
        assertEquals(Arrays.asList("NaUtils.SDK_onPayRes(11, 102)"), js());
    }

    @Test
    public void boughtThenOwnedAtStartThenConsumed() throws Exception {
        BillingClient.setNextPurchaseResponse(0);
        run("SDK_pay", GEM);
        assertEquals("NaUtils.SDK_onPayRes(100, 0)", js().get(0));
        String auth = js().get(1);
        assertTrue(auth.startsWith("NaUtils.SDK_onGooglePayAuth("));
        // 28 is the length of "NaUtils.SDK_onGooglePayAuth(", so the substring is the JSON
        // argument without the closing parenthesis.
        JSONObject product = new JSONObject(auth.substring(28, auth.length() - 1)).getJSONArray("products").getJSONObject(0);
        assertEquals("com.chaplin.wod.gem100", product.getString("productId"));
        String token = product.getString("token");

        // Relaunch keeps SDKMgr, so the unconsumed purchase is offered to the script again; once
        // consumed, nothing is.
        relaunch();
        assertTrue(js().contains(auth));

        run("SDK_googlePayFinish", "{\"products\":[{\"token\":\"" + token + "\"}]}");
        assertTrue(logs("cocos2d-x.WOD").contains(" *******************  consumeAsync OK"));
        relaunch();
        assertTrue(js().isEmpty());
    }
}
