/*
 * Stand-in for the app's protobuf field runtime (com.tencent.mobileqq.pb): an immutable run of
 * bytes, the value of a bytes field.
 */
package com.tencent.mobileqq.pb;

public final class ByteStringMicro {

    public static final ByteStringMicro EMPTY = new ByteStringMicro(new byte[0]);

    private final byte[] bytes;

    private ByteStringMicro(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteStringMicro copyFrom(byte[] bytes) {
        return new ByteStringMicro(bytes.clone());
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
