/*
 * Holds a short and gives its low eight bits as one byte.
 */
package com.tencent.i18n.protocal.util;

/**
 * An unsigned 8-bit field of the registration packet (0 to 255), written as one byte.
 */
public class UInt8 {

    private final short value;

    public UInt8(short value) {
        this.value = value;
    }

    public byte byteValue() {
        // The cast keeps the bits: 200 becomes byte -56 (0xC8), and 256 becomes 0.
        return (byte) value;
    }

    public byte toByte() {
        return byteValue();
    }
}
