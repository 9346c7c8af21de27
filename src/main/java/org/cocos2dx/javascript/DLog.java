/*
 * Writes debug-level messages to the Android log under the fixed tag DLog, which the tests read
 * back.
 */
package org.cocos2dx.javascript;

import android.util.Log;

public class DLog {
    private static final String TAG = "DLog";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
