/*
 * Checks that SDK_trackEvent routes each tp code to its tracking service, read back from the
 * Adbrix and Adjust log tags. It also checks that unknown cohorts and types are logged and
 * dropped.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class TrackEventTest extends AppTestBase {

    @Test
    public void eachTrackTypeReachesItsService() {
        run("SDK_trackEvent", "{\"tp\":\"fi\",\"event\":\"tutorial\"}");
        run("SDK_trackEvent", "{\"tp\":\"re\",\"event\":\"day2\"}");
        run("SDK_trackEvent", "{\"tp\":\"cu\",\"event\":\"vip\",\"val\":\"gold\",\"cohort\":3}");
        run("SDK_trackEvent", "{\"tp\":\"pa\",\"event\":\"buy\",\"oid\":\"GPA.1\",\"pid\":\"gem100\","
                + "\"pna\":\"100 Gems\",\"pri\":1200,\"dis\":0,\"cnt\":1}");
        // fi, re, cu and pa reach Adbrix in order. The purchase line shows price and discount as
        // doubles and the currency as KR_KRW.
        assertEquals(Arrays.asList("firstTimeExperience tutorial", "retention day2", "setCustomCohort COHORT_3 gold",
                "purchase GPA.1 {gem100, 100 Gems, 1200.0, 0.0, 1, KR_KRW, prop, null} MobilePayment"), logs("IgawAdbrix"));
        run("SDK_trackEvent", "{\"tp\":\"ad\",\"event\":\"x7k2p1\",\"cnt\":3,\"key\":\"role_id\",\"value\":\"10023\"}");
        run("SDK_trackEvent", "{\"tp\":\"ad\",\"event\":\"k9q3\",\"cnt\":1}");
        // ad reaches Adjust, where key and value become one callback parameter; without them the
        // map is empty.
        assertEquals(Arrays.asList("trackEvent x7k2p1 {role_id=10023}", "trackEvent k9q3 {}"), logs("Adjust"));
    }

    @Test
    public void unknownCohortAndTypeAreDropped() {
        // Cohort 4 is not accepted, so nothing reaches Adbrix.
        run("SDK_trackEvent", "{\"tp\":\"cu\",\"event\":\"vip\",\"val\":\"gold\",\"cohort\":4}");
        run("SDK_trackEvent", "{\"tp\":\"zz\",\"event\":\"what\"}");
        assertTrue(logs("IgawAdbrix").isEmpty());
        assertTrue(logs("cocos2d-x.WOD").contains("unknown event cohort 4"));
        assertTrue(logs("cocos2d-x.WOD").contains("unknown event type zz"));
    }
}
