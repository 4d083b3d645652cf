// Stand-in for the Cocos2d-x engine's activity: no engine and no GL thread here.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Context sContext = null;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    // no GL thread here: the code runs on the main thread
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
