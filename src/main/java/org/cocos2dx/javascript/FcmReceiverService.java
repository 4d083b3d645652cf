/*
 * Receives Firebase Cloud Messaging callbacks: incoming messages get the default handling plus a
 * log line, and each refreshed token is registered with IgawLiveOps using the application context.
 */
package org.cocos2dx.javascript;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.igaworks.liveops.IgawLiveOps;

public class FcmReceiverService extends FirebaseMessagingService {

    private static final String TAG = "cocos2d-x.WOD.FcmReceiverService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.i("FcmReceiverService", "onMessageReceived");
    }

    @Override
    public void onNewToken(String refreshedToken) {
        // Logging goes through the package's own Log class, which prints only when its LOG flag is
        // true.
        Log.i(TAG, "Refreshed token: " + refreshedToken);
        IgawLiveOps.registerFCMToken(getApplicationContext(), refreshedToken);
    }

}
