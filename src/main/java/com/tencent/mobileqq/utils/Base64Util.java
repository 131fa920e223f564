/*
 * Thin wrapper over android.util.Base64 that turns malformed input into a null result instead of
 * an exception.
 */
package com.tencent.mobileqq.utils;

import android.util.Base64;

/**
 * The app's Base64, with android.util.Base64's flags.
 */
public class Base64Util {

    public static String encodeToString(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }

    /** The decoded bytes, or null when str is no Base64. */
    public static byte[] decode(String str, int flags) {
        try {
            // Bad characters or bad padding make the platform decoder throw
            // IllegalArgumentException, which becomes null below.
            return Base64.decode(str, flags);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
