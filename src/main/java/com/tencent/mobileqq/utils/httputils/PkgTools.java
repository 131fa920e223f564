/*
 * Writes big-endian 32-bit values into byte arrays and copies byte ranges between arrays.
 */
package com.tencent.mobileqq.utils.httputils;

/**
 * Byte-buffer helpers for the app's packets; numbers are big-endian.
 */
public class PkgTools {

    /** Writes the low four bytes of value at offset. */
    public static void putDWord(byte[] buf, int offset, long value) {
        for (int i = 0; i < 4; i++) {
            // Shifts by 24, 16, 8 and then 0 bits, so 0x01020304 writes 01 02 03 04. Bits above
            // the low 32 of value are dropped. The buffer needs four bytes from offset.
            buf[offset + i] = (byte) (value >> (24 - 8 * i));
        }
    }

    /** Copies the first length bytes of src to dst at offset. */
    public static void copyData(byte[] dst, int offset, byte[] src, int length) {
        // System.arraycopy throws when an offset or length is out of range, and it copies
        // overlapping ranges of one array correctly.
        System.arraycopy(src, 0, dst, offset, length);
    }

    /** Copies length bytes of src from srcOffset to dst at dstOffset. */
    public static void copyDataRange(byte[] dst, int dstOffset, byte[] src, int srcOffset, int length) {
        System.arraycopy(src, srcOffset, dst, dstOffset, length);
    }
}
