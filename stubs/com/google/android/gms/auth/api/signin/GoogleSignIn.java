// Stand-in for Google sign-in: no Google account service here. The sign-in screen answers with
// an intent whose extras "id", "email", "idToken" and "serverAuthCode" name the signed-in account;
// an intent without them, or none, is a cancelled sign-in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    static GoogleSignInAccount lastAccount = null;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return new Task<GoogleSignInAccount>(null, new ApiException("12501: sign-in cancelled"));
        }
        lastAccount = new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("email"),
                data.getStringExtra("idToken"), data.getStringExtra("serverAuthCode"));
        return new Task<GoogleSignInAccount>(lastAccount, null);
    }
}
