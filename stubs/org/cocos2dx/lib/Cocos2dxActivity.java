/*
 * Stand-in for the cocos2d-x engine's activity (the engine and the C++ game are not here). There
 * is no GL thread: what is run on it runs on the UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
