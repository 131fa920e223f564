/*
 * Summarises a file, tracking each field with a has-flag so that a default value can still be sent
 * when its flag is set. readFields turns each tag into a setField call, and writeTo and
 * getSerializedSize walk the six flags in the same field order. getSerializedSize stores its total
 * in cachedSize, which getCachedSize reuses until it is recomputed.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Summary with six optional fields: name (1), size (2, uint64), type (3, string), md5 (4), sha1
 * (5) and velnelia_path (6).
 */
public final class VelneliaCommonMessage$FileSummary extends MessageMicro {
    public static final int F_SHA1 = 5;
    public static final int F_VELNELIA_PATH = 6;
    public static final int F_TYPE = 3;
    public static final int F_SIZE = 2;
    public static final int F_NAME = 1;
    public static final int F_MD5 = 4;

    public VelneliaCommonMessage$FileSummary() {
        name = "";
        size = 0L;
        type = "";
        md5 = ByteStringMicro.EMPTY;
        sha1 = ByteStringMicro.EMPTY;
        // Every string and byte field starts non-null, so writeTo meets a null only if one is
        // assigned directly or through setField.
        velneliaPath = "";
        cachedSize = -1;
    }

    public MessageMicro mergeFrom(CodedInputStreamMicro input)
                        throws IOException {
        return readFields(input);
    }

    // optional string name = 1;
    public boolean hasName;
    public String name;

    // optional uint64 size = 2;
    public boolean hasSize;
    public long size;

    // optional string type = 3;
    public boolean hasType;
    public String type;

    // optional bytes md5 = 4;
    public boolean hasMd5;
    public ByteStringMicro md5;

    // optional bytes sha1 = 5;
    public boolean hasSha1;
    public ByteStringMicro sha1;

    // optional string velnelia_path = 6;
    public boolean hasVelneliaPath;
    public String velneliaPath;

    private int cachedSize;

    /**
     * Deserialize from input stream
     *
     * @param input inputStream retrieved from stream
     */
    public VelneliaCommonMessage$FileSummary readFields(CodedInputStreamMicro input) throws IOException {
        // Tag 16 is size as a varint. Every other tag is length-delimited. Example: 42 = (5 << 3)
        // | 2 for sha1 and 50 = (6 << 3) | 2 for velnelia_path.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at end of input, which ends the loop normally; any field seen
                // again overwrites the earlier value.
                case 0:
                    return this;
                default: {
                    // Skipping unknown fields keeps extra data from breaking the parse; false
                    // means stop here and keep what was read.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10:
                    setField(F_NAME, input.readString());
                    break;
                case 16:
                    setField(F_SIZE, input.readUInt64());
                    break;
                case 26:
                    setField(F_TYPE, input.readString());
                    break;
                case 34:
                    setField(F_MD5, input.readBytes());
                    break;
                case 42:
                    setField(F_SHA1, input.readBytes());
                    break;
                case 50:
                    setField(F_VELNELIA_PATH, input.readString());
                    break;
            }
        }
    }

    /**
     * Field numbers outside 1 to 6 are ignored and leave every flag unchanged. The cast must match
     * exactly: size needs a Long and md5 and sha1 a ByteStringMicro, or a ClassCastException is
     * thrown.
     */
    public VelneliaCommonMessage$FileSummary setField(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case F_NAME:
                hasName = true;
                name = (String) value;
                break;
            case F_SIZE:
                hasSize = true;
                // uint64 is kept in a signed long, so values of 2^63 and above look negative while
                // still writing back the same bits.
                size = (Long) value;
                break;
            case F_TYPE:
                hasType = true;
                type = (String) value;
                break;
            case F_MD5:
                hasMd5 = true;
                md5 = (ByteStringMicro) value;
                break;
            case F_SHA1:
                hasSha1 = true;
                sha1 = (ByteStringMicro) value;
                break;
            case F_VELNELIA_PATH:
                hasVelneliaPath = true;
                velneliaPath = (String) value;
                break;
        }
        return this;
    }

    /**
     * Serialize to the given stream
     *
     * @param output outStream to retrieve the data
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        // An empty name with hasName true is still written, as tag 10 and length 0, two bytes in
        // all.
        if (hasName) {
            output.writeString(1, name);
        }
        if (hasSize) {
            output.writeUInt64(2, size);
        }
        if (hasType) {
            output.writeString(3, type);
        }
        if (hasMd5) {
            output.writeBytes(4, md5);
        }
        if (hasSha1) {
            output.writeBytes(5, sha1);
        }
        if (hasVelneliaPath) {
            output.writeString(6, velneliaPath);
        }
    }

    /**
     * Compute the number of bytes that would be needed to encode this message
     */
    public int getSerializedSize() {
        // Example: name "a.txt" and size 300 only give (1 + 1 + 5) + (1 + 2) = 10 bytes, since 300
        // needs two varint bytes.
        int size = 0;
        if (hasName) {
            size += CodedOutputStreamMicro.computeStringSize(1, name);
        }
        if (hasSize) {
            // this.size reaches the field past the local running total that shadows it.
            size += CodedOutputStreamMicro.computeUInt64Size(2, this.size);
        }
        if (hasType) {
            size += CodedOutputStreamMicro.computeStringSize(3, type);
        }
        if (hasMd5) {
            size += CodedOutputStreamMicro.computeBytesSize(4, md5);
        }
        if (hasSha1) {
            size += CodedOutputStreamMicro.computeBytesSize(5, sha1);
        }
        if (hasVelneliaPath) {
            size += CodedOutputStreamMicro.computeStringSize(6, velneliaPath);
        }
        cachedSize = size;
        return size;
    }

    /**
     * Get the cached serialized size, computing it if not yet known
     */
    public int getCachedSize() {
        // Any negative value, not just -1, triggers a recount; otherwise the last total is
        // returned even if fields changed.
        if (cachedSize < 0) {
            getSerializedSize();
        }
        return cachedSize;
    }
}
