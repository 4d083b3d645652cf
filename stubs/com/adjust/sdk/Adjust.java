// Stand-in for the Adjust SDK: no Adjust server here; each event goes to the log.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", "trackEvent " + event.eventToken + " " + event.callbackParameters);
    }
}
