/*
 * Checks AppActivity start-up and the command bridge end to end, using AppTestBase's launch and
 * log capture. It covers the size of JsBridge's command table, dispatch of known and unknown
 * commands, delivery of push tokens and messages through FcmReceiverService, and the LiveOps calls
 * SDKMgr makes. Every assertion reads the messages logged under each service's tag.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppActivityTest extends AppTestBase {

    @Test
    public void startRegistersCommandsAndFollowsLifecycle() throws Exception {
        // Reads the private static command map by reflection. The count of 24 must change whenever
        // a command is added or removed.
        Field map = JsBridge.class.getDeclaredField("_cmdHandlerMap");
        map.setAccessible(true);
        assertEquals(24, ((Map<?, ?>) map.get(null)).size());
        // The state right after launch, before any login.
        assertEquals("3", run("SDK_getState"));
        assertTrue(logs("cocos2d-x.WOD").contains(" *******************  onPayInitSuccess"));
        assertTrue(logs("IgawCommon").get(0).startsWith("setUserId "));
        assertEquals(Arrays.asList("resume"), logs("IgawLiveOps"));
        // Pausing must end the IgawCommon session as its last logged call.
        controller.pause();
        assertEquals("endSession", logs("IgawCommon").get(logs("IgawCommon").size() - 1));
        // A LiveOps deep link arriving by a new intent must be logged with its JSON text.
        controller.newIntent(new Intent().putExtra("com.igaworks.liveops.deepLink", "{\"page\":\"shop\"}"));
        assertTrue(logs("cocos2d-x.WOD").get(logs("cocos2d-x.WOD").size() - 1).endsWith("jsonStr {\"page\":\"shop\"}"));
    }

    @Test
    public void dispatchRunsKnownCommandsOnly() {
        assertEquals("1", run("hasSDK"));
        // An unknown command gives an empty string rather than failing.
        assertEquals("", run("noSuchCommand", "x"));
        // SDK_share with no platform throws in its handler
        assertEquals("", run("SDK_share"));
    }

    @Test
    public void pushTokenAndMessagesReachLiveOpsAndFirebase() {
        FcmReceiverService service = Robolectric.setupService(FcmReceiverService.class);
        service.onNewToken("fcm-token-1");
        // Index 1, because the launch already logged resume at index 0.
        assertEquals(Arrays.asList("registerFCMToken fcm-token-1"), logs("IgawLiveOps").subList(1, 2));
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("title", "hello")));
        assertEquals(Arrays.asList("onMessageReceived {title=hello}"), logs("FirebaseMessagingService"));
    }

    @Test
    public void liveOpsCallsReachLiveOps() {
        SDKMgr sdk = SDKMgr.getInstance();
        sdk.showDeepLink();
        sdk.showDialogNotify();
        sdk.destroyPopup(true);
        sdk.destroyPopup(false);
        sdk.pushTargetUser();
        sdk.clientPush("come back");
        sdk.notifyEvent();
        assertEquals(Arrays.asList("resume", "showPopUp wod with deep link", "showPopUp wod", "destroyAllPopups",
                "destroyPopup", "setTargetingData  1", "setNormalClientPushEvent 1 come back 1",
                "setBigTextClientPushEvent 1 come back 1", "setLiveOpsPopupEventListener"), logs("IgawLiveOps"));
    }
}
