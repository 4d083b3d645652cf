/*
 * Hosts the Cocos2d-x game and relays its Android lifecycle callbacks to the SDKMgr singleton,
 * each after the engine's own handling in super. Sign-in starts in signIn, and its result comes
 * back through onActivityResult to SDKMgr.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JsBridge.init();
        SDKMgr.getInstance().onCreate(this);
    }

    public void signIn(GoogleSignInClient client) {
        // Tags the request with SDKMgr.RC_SIGN_IN so that SDKMgr can tell the sign-in answer from
        // other results passed to onActivityResult below.
        startActivityForResult(client.getSignInIntent(), SDKMgr.RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKMgr.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKMgr.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKMgr.getInstance().onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKMgr.getInstance().onNewIntent(intent);
    }
}
