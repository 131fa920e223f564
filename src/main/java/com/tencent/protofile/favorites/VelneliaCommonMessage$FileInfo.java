/*
 * Describes a file by name, size and two digests, each optional with a has-flag. readFields maps
 * the four tags to setField, which sets the value and flag together. writeTo and getSerializedSize
 * emit or count only flagged fields in field order, and getSerializedSize also stores its total
 * for getCachedSize.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$FileInfo extends MessageMicro {
    public static final int F_SHA1 = 4;
    public static final int F_MD5 = 3;
    public static final int F_SIZE = 2;
    public static final int F_NAME = 1;

    public VelneliaCommonMessage$FileInfo() {
        name = "";
        size = 0L;
        // ByteStringMicro.EMPTY gives the digests a non-null default, so reading them before any
        // set does not fail.
        md5 = ByteStringMicro.EMPTY;
        sha1 = ByteStringMicro.EMPTY;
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

    // optional bytes md5 = 3;
    public boolean hasMd5;
    public ByteStringMicro md5;

    // optional bytes sha1 = 4;
    public boolean hasSha1;
    public ByteStringMicro sha1;

    private int cachedSize;

    /**
     * Deserialize from input stream
     *
     * @param input inputStream retrieved from stream
     */
    public VelneliaCommonMessage$FileInfo readFields(CodedInputStreamMicro input) throws IOException {
        // Tag 10 is name, 16 is size as a varint, and 26 and 34 are the md5 and sha1 bytes; a
        // field seen twice keeps the last value, and tag 0 ends the loop.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10:
                    setField(F_NAME, input.readString());
                    break;
                case 16:
                    // readUInt64 yields a signed long, so sizes at or above 2^63 read back
                    // negative.
                    setField(F_SIZE, input.readUInt64());
                    break;
                case 26:
                    setField(F_MD5, input.readBytes());
                    break;
                case 34:
                    setField(F_SHA1, input.readBytes());
                    break;
            }
        }
    }

    public VelneliaCommonMessage$FileInfo setField(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case F_NAME:
                hasName = true;
                name = (String) value;
                break;
            case F_SIZE:
                hasSize = true;
                // The value must be a Long; a boxed Integer fails the cast, so a literal passed by
                // a caller needs the L suffix.
                size = (Long) value;
                break;
            case F_MD5:
                hasMd5 = true;
                md5 = (ByteStringMicro) value;
                break;
            case F_SHA1:
                hasSha1 = true;
                sha1 = (ByteStringMicro) value;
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
        if (hasName) {
            output.writeString(1, name);
        }
        if (hasSize) {
            output.writeUInt64(2, size);
        }
        if (hasMd5) {
            // Digests are written as raw bytes behind a length prefix, and no length is checked
            // here.
            output.writeBytes(3, md5);
        }
        if (hasSha1) {
            output.writeBytes(4, sha1);
        }
    }

    /**
     * Compute the number of bytes that would be needed to encode this message
     */
    public int getSerializedSize() {
        int size = 0;
        if (hasName) {
            size += CodedOutputStreamMicro.computeStringSize(1, name);
        }
        if (hasSize) {
            // this.size is needed because the local size shadows the field; without it the running
            // total would be encoded instead.
            size += CodedOutputStreamMicro.computeUInt64Size(2, this.size);
        }
        if (hasMd5) {
            size += CodedOutputStreamMicro.computeBytesSize(3, md5);
        }
        if (hasSha1) {
            size += CodedOutputStreamMicro.computeBytesSize(4, sha1);
        }
        cachedSize = size;
        return size;
    }

    /**
     * Get the cached serialized size, computing it if not yet known
     */
    public int getCachedSize() {
        // A negative cache means no size has been computed yet; otherwise the stored value is
        // returned even if fields changed since.
        if (cachedSize < 0) {
            getSerializedSize();
        }
        return cachedSize;
    }
}
