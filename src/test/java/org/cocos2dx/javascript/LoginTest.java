/*
 * Checks the Google sign-in flow as the game script sees it. SDK_login opens the sign-in screen,
 * the test answers it as the player, and results come back as JavaScript calls and SDK_getState
 * codes. It also covers init popups, cancelling, switching account, an invalid session, and
 * reading role info at playerLogin.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class LoginTest extends AppTestBase {
    /**
     * The call expected after a successful sign-in with account(). Its fields mirror those extras,
     * and gameId follows the language set by SDK_setLan.
     */
    private static final String LOGIN_RES = "NaUtils.SDK_onLoginRes(0, {gameId: \"ko\", channelId: \"wod\", "
            + "accountId: \"1001\", email: \"p@example.com\", token: \"id-1001\", code: \"code-1001\", "
            + "loginType: \"0\", expire: \"0\", pkgID: \"gp\", })";

    // the sign-in screen opened for SDKMgr.RC_SIGN_IN, answered by the player
    private void answerSignIn(Intent result) {
        // Takes the next screen opened for a result, which must carry RC_SIGN_IN.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SDKMgr.RC_SIGN_IN, started.requestCode);
        // A null result is sent as RESULT_CANCELED, as when the player backs out.
        shadowOf(activity).receiveResult(started.intent, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        // Lets the app finish handling the result before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent account() {
        // Sign-in data whose values show up in LOGIN_RES.
        return new Intent().putExtra("id", "1001").putExtra("email", "p@example.com")
                .putExtra("idToken", "id-1001").putExtra("serverAuthCode", "code-1001");
    }

    @Test
    public void initSdkAsksForPopups() {
        assertEquals("", run("SDK_initSDK"));
        assertEquals(Arrays.asList("resume", "requestPopupResource", "showPopUp wod", "showPopUp wod with deep link"),
                logs("IgawLiveOps"));
        assertEquals(Arrays.asList("NaUtils.SDK_onInitSDK(null, 0)"), js());
    }

    @Test
    public void loginThroughSignInScreenThenLastAccountThenSwitch() {
        assertEquals("", run("SDK_setLan", "ko"));
        assertEquals("", run("SDK_login"));
        // 100 means login has started with the screen not yet answered. It becomes 101 after a
        // successful answer, 102 after a cancel, and 200 after switching account.
        assertEquals("100", run("SDK_getState"));
        answerSignIn(account());
        assertEquals(Arrays.asList(LOGIN_RES), js());
        assertEquals("101", run("SDK_getState"));

        run("SDK_login");
        // A second login opens no screen, reuses the last signed-in account and sends the same
        // result again.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(Arrays.asList(LOGIN_RES, LOGIN_RES), js());

        assertEquals("", run("SDK_switchAccount"));
        assertEquals("200", run("SDK_getState"));
        // Switching account logs out on the script side and clears the Google account.
        assertEquals("NaUtils.onLogoutSDK()", js().get(2));
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
    }

    @Test
    public void loginCancelled() {
        run("SDK_login");
        answerSignIn(null);
        assertEquals(Arrays.asList("NaUtils.SDK_onLoginRes(103, \"login not success\")"), js());
        assertEquals("102", run("SDK_getState"));
    }

    @Test
    public void invalidSessionSignsOutAndLogsInAgain() {
        run("SDK_setLan", "ko");
        run("SDK_login");
        answerSignIn(account());
        assertEquals("", run("SDK_invalidSession"));
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
        // An invalid session signs out and starts a new login at once, so a sign-in screen is
        // already waiting to be answered.
        assertEquals("100", run("SDK_getState"));
        answerSignIn(account());
        assertEquals(Arrays.asList(LOGIN_RES, LOGIN_RES), js());
    }

    @Test
    public void playerLoginReadsRoleInfo() {
        assertEquals("", run("playerLogin", "{\"cid\":\"10023\",\"name\":\"Chaplin\",\"lv\":12,\"sid\":3}"));
        // Valid role JSON leaves no "player is null" log, while text that is not JSON produces
        // one.
        assertFalse(logs("cocos2d-x.WOD").contains(" *******************  player is null "));
        assertEquals("", run("playerLogin", "not json"));
        assertTrue(logs("cocos2d-x.WOD").contains(" *******************  player is null "));
    }
}
