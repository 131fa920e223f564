/*
 * Static helpers of the SDK that produce MD5 strings.
 */
package com.tencent.open.base;

import com.tencent.download.util.Md5Hasher;

/**
 * MD5 helpers of the open SDK.
 */
public class MD5Utils {

    /** The MD5 of the text as 32 upper-case hex characters. */
    public static String b(String text) {
        // Hashing is done entirely by Md5Hasher.md5Hex.
        return Md5Hasher.md5Hex(text);
    }
}
