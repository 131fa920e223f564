/*
 * Compares the running SDK level with Honeycomb, API 11, to tell older devices from newer ones.
 */
package com.tencent.util;

import android.os.Build;

/**
 * Which generation of Android the device runs.
 */
public class VersionUtils {

    /** From 3.0 on the network switches are in the general settings. */
    public static boolean isNewSdkVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
