/*
 * Stand-in for the protobuf "micro" runtime (com.google.protobuf.micro): an immutable run of
 * bytes, the value of a bytes field.
 */
package com.google.protobuf.micro;

public final class ByteStringMicro {

    public static final ByteStringMicro EMPTY = new ByteStringMicro(new byte[0]);

    final byte[] bytes;

    ByteStringMicro(byte[] bytes) {
        this.bytes = bytes;
    }
}
