/*
 * Stand-in for the AV SDK's video controller (com.tencent.av), which runs on the device and
 * cannot be had: only its helpers that read the numbers of a group-audio message.
 */
package com.tencent.av;

public class VideoController {

    /** The first len bytes (at most 4) of b as a big-endian number. */
    public static int bytesToInt(byte[] b, int len) {
        return (int) bytesToLong(b, Math.min(len, 4));
    }

    /** The first len bytes (at most 8) of b as a big-endian number. */
    public static long bytesToLong(byte[] b, int len) {
        long v = 0;
        for (int i = 0; i < Math.min(len, 8); i++) {
            v = (v << 8) | (b[i] & 0xFF);
        }
        return v;
    }
}
