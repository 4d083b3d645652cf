// Stand-in for the IgaWorks LiveOps SDK: no LiveOps server here; each call goes to the log,
// and no popup resource ever arrives.
package com.igaworks.liveops;

import android.content.Context;
import android.util.Log;

import com.igaworks.liveops.livepopup.LiveOpsDeepLinkEventListener;
import com.igaworks.liveops.livepopup.LiveOpsPopupEventListener;
import com.igaworks.liveops.livepopup.LiveOpsPopupResourceEventListener;

public class IgawLiveOps {
    private static final String TAG = "IgawLiveOps";

    public static void registerFCMToken(Context context, String token) {
        Log.i(TAG, "registerFCMToken " + token);
    }

    public static void resume(Context context) {
        Log.i(TAG, "resume");
    }

    public static void showPopUp(Context context, String spaceKey, LiveOpsDeepLinkEventListener listener) {
        Log.i(TAG, "showPopUp " + spaceKey + (listener == null ? "" : " with deep link"));
    }

    public static void destroyPopup() {
        Log.i(TAG, "destroyPopup");
    }

    public static void destroyAllPopups() {
        Log.i(TAG, "destroyAllPopups");
    }

    public static void requestPopupResource(Context context, LiveOpsPopupResourceEventListener listener) {
        Log.i(TAG, "requestPopupResource");
        // The listener runs before this returns, on the caller's thread; the SDK replies later,
        // after its server answers.
        listener.onReceiveResource(false);
    }

    public static void setTargetingData(Context context, String key, int value) {
        Log.i(TAG, "setTargetingData " + key + " " + value);
    }

    public static void setNormalClientPushEvent(Context context, long delaySeconds, String contentText,
                                                int eventId, boolean alwaysIsShown) {
        Log.i(TAG, "setNormalClientPushEvent " + delaySeconds + " " + contentText + " " + eventId);
    }

    public static void setBigTextClientPushEvent(Context context, long delaySeconds, String contentText,
                                                 String bigContentTitle, String bigText, String summaryText,
                                                 int eventId, boolean alwaysIsShown) {
        Log.i(TAG, "setBigTextClientPushEvent " + delaySeconds + " " + contentText + " " + eventId);
    }

    /**
     * The listener is not kept, so its popup callbacks never fire, unlike the SDK on popup taps.
     */
    public static void setLiveOpsPopupEventListener(LiveOpsPopupEventListener listener) {
        Log.i(TAG, "setLiveOpsPopupEventListener");
    }
}
