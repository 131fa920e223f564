/*
 * Holds an int and writes its low 16 bits as two big-endian bytes.
 */
package com.tencent.i18n.protocal.util;

/**
 * An unsigned 16-bit field of the registration packet (0 to 65535), written as two bytes,
 * big-endian.
 */
public class UInt16 {

    private final int value;

    public UInt16(int value) {
        this.value = value;
    }

    public byte[] toBytes() {
        // Higher bits are dropped: 0x1234 gives 0x12, 0x34, and 65536 gives 0, 0.
        return new byte[] {(byte) (value >>> 8), (byte) value};
    }
}
