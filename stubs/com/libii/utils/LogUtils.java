// Stand-in for the game's host framework: its debug log.
package com.libii.utils;

import android.util.Log;

public class LogUtils {
    public static final String TAG = "LogUtils";

    public static void D(String msg) {
        Log.d(TAG, msg);
    }
}
