// Stand-in for Google sign-in's account.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String idToken;
    private final String serverAuthCode;

    GoogleSignInAccount(String id, String email, String idToken, String serverAuthCode) {
        this.id = id;
        this.email = email;
        this.idToken = idToken;
        this.serverAuthCode = serverAuthCode;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    /**
     * No request check; the library returns null unless requestIdToken was set.
     */
    public String getIdToken() {
        return idToken;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }
}
