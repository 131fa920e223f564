/*
 * Forwards the app's log calls to android.util.Log. The level argument is ignored, so each line
 * goes out at its method's platform priority.
 */
package com.tencent.qphone.base.util;

import android.util.Log;

/**
 * The app's log, written to android.util.Log; the level argument (1 user, 2 color, 4 develop)
 * tells how detailed a line is, and every level is written.
 */
public class QLog {

    public static boolean isColorLevel() {
        // Always true, so color-level guards never suppress logging.
        return true;
    }

    public static boolean isDevelopLevel() {
        // Reads the platform's loggable setting for the fixed tag QLog at VERBOSE.
        return Log.isLoggable("QLog", Log.VERBOSE);
    }

    public static void d(String tag, int level, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, int level, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    public static void i(String tag, int level, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, int level, String msg) {
        Log.e(tag, msg);
    }
}
