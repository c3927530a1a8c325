package com.Renrivo.android.helpers;

import android.util.Log;

/**
 * Stand-in for the helper library's logger, writing through android.util.Log.
 */
public class Logger {
    private static final String TAG = "Slitte";

    public static void enter() {
        StackTraceElement caller = Thread.currentThread().getStackTrace()[2];
        Log.d(TAG, caller.getClassName() + "." + caller.getMethodName());
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
