/*
 * Stand-in for the protobuf "micro" runtime (com.google.protobuf.micro), which no registry serves:
 * reads the protobuf wire format. readTag gives 0 at the end of the input or of the embedded
 * message being read.
 */
package com.google.protobuf.micro;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class CodedInputStreamMicro {

    private final byte[] data;
    private int pos;
    private int limit;

    CodedInputStreamMicro(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    private byte readRawByte() {
        if (pos >= limit) {
            throw new InvalidProtocolBufferMicroException("truncated message");
        }
        return data[pos++];
    }

    private long readRawVarint64() {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readRawByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new InvalidProtocolBufferMicroException("malformed varint");
    }

    private byte[] readRawBytes(int size) {
        if (size < 0 || size > limit - pos) {
            throw new InvalidProtocolBufferMicroException("truncated message");
        }
        byte[] out = new byte[size];
        System.arraycopy(data, pos, out, 0, size);
        pos += size;
        return out;
    }

    public int readTag() {
        // A zero tag read from the data is returned as if the input had ended, whereas the
        // protobuf runtime throws for an invalid tag.
        return pos >= limit ? 0 : (int) readRawVarint64();
    }

    /** Skips the field that tag starts; false for an end-group tag. */
    boolean skipField(int tag) {
        // Wire type 3, the start of a group, throws here, whereas the protobuf runtime skips the
        // whole group.
        switch (tag & 7) {
            case 0: readRawVarint64(); return true;
            case 1: readRawBytes(8); return true;
            case 2: readRawBytes((int) readRawVarint64()); return true;
            case 5: readRawBytes(4); return true;
            case 4: return false;
            default: throw new InvalidProtocolBufferMicroException("invalid wire type " + (tag & 7));
        }
    }

    public String readString() {
        return new String(readRawBytes((int) readRawVarint64()), StandardCharsets.UTF_8);
    }

    public ByteStringMicro readBytes() {
        return new ByteStringMicro(readRawBytes((int) readRawVarint64()));
    }

    public int readUInt32() {
        return (int) readRawVarint64();
    }

    public long readUInt64() {
        return readRawVarint64();
    }

    public int readInt32() {
        return (int) readRawVarint64();
    }

    public long readInt64() {
        return readRawVarint64();
    }

    public float readFloat() {
        byte[] b = readRawBytes(4);
        return Float.intBitsToFloat((b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24);
    }

    public void readMessage(MessageMicro message) {
        int length = (int) readRawVarint64();
        if (length < 0 || length > limit - pos) {
            throw new InvalidProtocolBufferMicroException("truncated message");
        }
        int oldLimit = limit;
        limit = pos + length;
        try {
            message.mergeFrom(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferMicroException(e.getMessage());
        }
        pos = limit;
        limit = oldLimit;
    }
}
