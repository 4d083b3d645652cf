/*
 * Gives every test the billing stub in its default state, a fixed ANDROID_ID, a freshly launched
 * AppActivity and a signed-out Google account. It also has helpers that call a bridge command and
 * read logged messages back by tag. Tests assert on those logs, so each launch clears them first.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

// Launches AppActivity as Android does, from a known state: Robolectric keeps static state from test to test.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Fixed so device UUIDs repeat; DeviceTest derives its expected UUID from it.
     */
    protected static final String ANDROID_ID = "9774d56d682e549c";
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void reset() throws Exception {
        // Restores the billing stub's static defaults, which an earlier test may have changed: the
        // service is reachable and the next purchase is cancelled (1).
        BillingClient.setServiceAvailable(true);
        BillingClient.setNextPurchaseResponse(1);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, ANDROID_ID);
        launch();
        // Signs out after launch so a sign-in left from an earlier test does not let SDK_login
        // skip the sign-in screen.
        GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
    }

    // a fresh SDKMgr, then AppActivity launched
    protected void launch() throws Exception {
        // Clears the private static singleton by reflection so SDKMgr state from a previous test
        // is not reused.
        Field instance = SDKMgr.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        relaunch();
    }

    // AppActivity launched again, SDKMgr kept
    protected void relaunch() {
        // Clears the logs first, so assertions see only what this launch and later calls logged.
        ShadowLog.clear();
        // setup drives the activity through create, start and resume.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    // the game script's call, then the main looper runs
    protected String run(String cmd, String... args) {
        // Pads missing arguments with null up to the four the bridge takes; any beyond four are
        // dropped.
        args = Arrays.copyOf(args, 4);
        String back = JsBridge.runCmd(cmd, args[0], args[1], args[2], args[3]);
        // Runs posted main-thread work, such as the billing stub's purchase answer, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return back;
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    // the JS that the app sent back to the game
    protected static List<String> js() {
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }
}
