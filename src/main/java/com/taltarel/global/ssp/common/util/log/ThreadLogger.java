/*
 * Writes the ad core's debug, error and exception lines under one fixed tag, prefixed with the
 * given thread's name, such as "[main] GET …".
 */
package com.taltarel.global.ssp.common.util.log;

import android.util.Log;

/**
 * The ad core's log, tagged with the calling thread; quiet unless AdPopcornSSP.setLogEnable(true).
 */
public class ThreadLogger {
    private static final String TAG = "AdPopcornSSP";
    /**
     * Volatile, so a change made on one thread is seen at once by logging threads.
     */
    private static volatile boolean enabled = false;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void logDebug(Thread thread, String message) {
        if (enabled) Log.d(TAG, "[" + thread.getName() + "] " + message);
    }

    public static void logError(Thread thread, String message) {
        if (enabled) Log.e(TAG, "[" + thread.getName() + "] " + message);
    }

    public static void logException(Thread thread, Exception e) {
        if (enabled) Log.e(TAG, "[" + thread.getName() + "] " + e, e);
    }
}
