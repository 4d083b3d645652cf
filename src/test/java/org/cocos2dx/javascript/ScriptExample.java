/*
 * Drives a real AppActivity launch from a command file and prints each command, its return value
 * and the log lines to standard output, so a session can be replayed by hand. An optional push
 * token goes through FcmReceiverService before the first command. Any sign-in screen a command
 * opens is answered at once.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

// Plays the game script's part: mvn -q test -Dtest=ScriptExample -Dscript=<file> [-Daccount=<email>] [-Dtoken=<push token>]
// The script holds one command a line, cmd|arg1|arg2|arg3|arg4.
@RunWith(RobolectricTestRunner.class)
public class ScriptExample {

    @Test
    public void run() throws Exception {
        String script = System.getProperty("script");
        if (script == null) {
            // Without a script there is nothing to run, so the test fails instead of passing
            // empty.
            throw new IllegalArgumentException("run with -Dscript=<file>");
        }
        // Sends logging to standard output as it happens, interleaved with the > and < lines.
        ShadowLog.stream = System.out;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        String token = System.getProperty("token");
        if (token != null) {
            Robolectric.setupService(FcmReceiverService.class).onNewToken(token);
        }
        for (String line : Files.readAllLines(Paths.get(script))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            // A split limit of 5 keeps any further "|" inside the fifth argument, and copyOf pads
            // short lines with null. For example, a line of just hasSDK gives hasSDK and four
            // nulls.
            String[] args = Arrays.copyOf(line.split("\\|", 5), 5);
            System.out.println("> " + line);
            String back = JsBridge.runCmd(args[0], args[1], args[2], args[3], args[4]);
            shadowOf(Looper.getMainLooper()).idle();
            // Checked after every command, since only some commands open the sign-in screen.
            answerSignIn(activity);
            System.out.println("< " + args[0] + " returned \"" + back + "\"");
        }
    }

    // the Google sign-in screen, answered as the player would
    private static void answerSignIn(AppActivity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Any other screen, or none, is left unanswered.
        if (started == null || started.requestCode != SDKMgr.RC_SIGN_IN) {
            return;
        }
        String email = System.getProperty("account");
        if (email == null) {
            System.out.println("  sign-in screen: cancelled");
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        } else {
            System.out.println("  sign-in screen: " + email);
            // A name-based UUID makes the same email give the same id on every run.
            String id = UUID.nameUUIDFromBytes(email.getBytes()).toString();
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent()
                    .putExtra("id", id).putExtra("email", email)
                    .putExtra("idToken", "id-token-" + id).putExtra("serverAuthCode", "auth-code-" + id));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
