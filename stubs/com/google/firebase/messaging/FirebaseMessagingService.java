// Stand-in for Firebase's messaging service: no Firebase here; what it is handed goes to the log.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class FirebaseMessagingService extends Service {
    private static final String TAG = "FirebaseMessagingService";

    public void onMessageReceived(RemoteMessage message) {
        Log.i(TAG, "onMessageReceived " + message.getData());
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
