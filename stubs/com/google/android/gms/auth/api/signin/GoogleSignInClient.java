// Stand-in for Google sign-in's client: no Google account service here.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    // the sign-in screen's intent, with what the client asks for
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN)
                .putExtra("serverClientId", options.serverClientId)
                .putExtra("requestEmail", options.email);
    }

    public Task<Void> signOut() {
        GoogleSignIn.lastAccount = null;
        return new Task<Void>(null, null);
    }

    public Task<Void> revokeAccess() {
        // Same as signOut here; Play services also revokes granted scopes.
        GoogleSignIn.lastAccount = null;
        return new Task<Void>(null, null);
    }
}
