/*
 * Stand-in for the protobuf "micro" runtime (com.google.protobuf.micro), which no registry serves:
 * writes the protobuf wire format (tag = field number << 3 | wire type; varints; length-delimited
 * strings, bytes and embedded messages; little-endian floats). The compute*Size methods give the
 * bytes each write takes.
 */
package com.google.protobuf.micro;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Grows its own buffer as needed, unlike the micro runtime's stream, which writes into a fixed
 * array or an OutputStream it is given and throws when the array runs out of space.
 */
public final class CodedOutputStreamMicro {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    CodedOutputStreamMicro() {
    }

    byte[] toByteArray() {
        return out.toByteArray();
    }

    private void writeRawVarint64(long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    private void writeTag(int field, int wireType) {
        writeRawVarint64((field << 3) | wireType);
    }

    private void writeLengthDelimited(int field, byte[] data) {
        writeTag(field, 2);
        writeRawVarint64(data.length);
        out.write(data, 0, data.length);
    }

    public void writeString(int field, String value) {
        writeLengthDelimited(field, value.getBytes(StandardCharsets.UTF_8));
    }

    public void writeBytes(int field, ByteStringMicro value) {
        writeLengthDelimited(field, value.bytes);
    }

    public void writeUInt32(int field, int value) {
        writeTag(field, 0);
        writeRawVarint64(value & 0xFFFFFFFFL);
    }

    public void writeUInt64(int field, long value) {
        writeTag(field, 0);
        writeRawVarint64(value);
    }

    /** A negative int32 takes ten bytes, as it is sign-extended to 64 bits. */
    public void writeInt32(int field, int value) {
        writeTag(field, 0);
        writeRawVarint64(value);
    }

    public void writeInt64(int field, long value) {
        writeTag(field, 0);
        writeRawVarint64(value);
    }

    public void writeFloat(int field, float value) {
        writeTag(field, 5);
        int bits = Float.floatToIntBits(value);
        for (int i = 0; i < 4; i++) {
            out.write(bits >> (8 * i));
        }
    }

    public void writeMessage(int field, MessageMicro value) {
        writeTag(field, 2);
        writeRawVarint64(value.getSerializedSize());
        try {
            value.writeTo(this);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int computeRawVarint64Size(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }

    private static int computeTagSize(int field) {
        return computeRawVarint64Size(field << 3);
    }

    public static int computeUInt32SizeNoTag(int value) {
        return computeRawVarint64Size(value & 0xFFFFFFFFL);
    }

    public static int computeStringSizeNoTag(String value) {
        int length = value.getBytes(StandardCharsets.UTF_8).length;
        return computeRawVarint64Size(length) + length;
    }

    public static int computeStringSize(int field, String value) {
        return computeTagSize(field) + computeStringSizeNoTag(value);
    }

    public static int computeBytesSize(int field, ByteStringMicro value) {
        return computeTagSize(field) + computeRawVarint64Size(value.bytes.length) + value.bytes.length;
    }

    public static int computeUInt32Size(int field, int value) {
        return computeTagSize(field) + computeUInt32SizeNoTag(value);
    }

    public static int computeUInt64Size(int field, long value) {
        return computeTagSize(field) + computeRawVarint64Size(value);
    }

    public static int computeInt32Size(int field, int value) {
        return computeTagSize(field) + computeRawVarint64Size(value);
    }

    public static int computeInt64Size(int field, long value) {
        return computeTagSize(field) + computeRawVarint64Size(value);
    }

    public static int computeFloatSize(int field, float value) {
        return computeTagSize(field) + 4;
    }

    public static int computeMessageSize(int field, MessageMicro value) {
        int size = value.getSerializedSize();
        return computeTagSize(field) + computeRawVarint64Size(size) + size;
    }
}
