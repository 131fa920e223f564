/*
 * Describes one upload source: a numeric type plus a FileInfo and an FtnFileInfo nested message,
 * each with a has-flag. Nothing ties the type to which nested message is set; readFields accepts
 * and writeTo emits any combination. Parsing goes tag by tag through setField, and writeTo and
 * getSerializedSize follow the same flags in field order.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$FileSrcInfo extends MessageMicro {
    public static final int F_TYPE = 1;
    public static final int F_FTN_FILE_INFO = 3;
    public static final int F_FILE_INFO = 2;

    public VelneliaCommonMessage$FileSrcInfo() {
        type = 0;
        // Nested messages start null with their flags false, so writeTo skips them until setField
        // supplies one.
        fileInfo = null;
        ftnFileInfo = null;
        cachedSize = -1;
    }

    public MessageMicro mergeFrom(CodedInputStreamMicro input)
                        throws IOException {
        return readFields(input);
    }

    // optional uint32 type = 1;
    public boolean hasType;
    public int type;

    // optional FileInfo file_info = 2;
    public boolean hasFileInfo;
    public VelneliaCommonMessage$FileInfo fileInfo;

    // optional FtnFileInfo ftn_file_info = 3;
    public boolean hasFtnFileInfo;
    public VelneliaCommonMessage$FtnFileInfo ftnFileInfo;

    private int cachedSize;

    /**
     * Deserialize from input stream
     *
     * @param input inputStream retrieved from stream
     */
    public VelneliaCommonMessage$FileSrcInfo readFields(CodedInputStreamMicro input) throws IOException {
        // Tag 8 is type as a varint; 18 and 26 are the two nested messages, each parsed into a
        // fresh instance, so a repeated occurrence replaces rather than merges.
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
                case 8:
                    setField(F_TYPE, input.readUInt32());
                    break;
                case 18:
                    VelneliaCommonMessage$FileInfo fileInfo = new VelneliaCommonMessage$FileInfo();
                    input.readMessage(fileInfo);
                    setField(F_FILE_INFO, fileInfo);
                    break;
                case 26:
                    VelneliaCommonMessage$FtnFileInfo ftnFileInfo = new VelneliaCommonMessage$FtnFileInfo();
                    input.readMessage(ftnFileInfo);
                    setField(F_FTN_FILE_INFO, ftnFileInfo);
                    break;
            }
        }
    }

    /**
     * Both nested fields can be set at once; setting one does not clear the other or its flag.
     */
    public VelneliaCommonMessage$FileSrcInfo setField(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case F_TYPE:
                hasType = true;
                // A null value throws NullPointerException when unboxed to int.
                type = (Integer) value;
                break;
            case F_FILE_INFO:
                hasFileInfo = true;
                fileInfo = (VelneliaCommonMessage$FileInfo) value;
                break;
            case F_FTN_FILE_INFO:
                hasFtnFileInfo = true;
                ftnFileInfo = (VelneliaCommonMessage$FtnFileInfo) value;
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
        if (hasType) {
            output.writeUInt32(1, type);
        }
        // Fields go out in number order 1, 2, 3, the same order getSerializedSize counts them.
        if (hasFileInfo) {
            output.writeMessage(2, fileInfo);
        }
        if (hasFtnFileInfo) {
            output.writeMessage(3, ftnFileInfo);
        }
    }

    /**
     * Compute the number of bytes that would be needed to encode this message
     */
    public int getSerializedSize() {
        int size = 0;
        if (hasType) {
            size += CodedOutputStreamMicro.computeUInt32Size(1, type);
        }
        if (hasFileInfo) {
            size += CodedOutputStreamMicro.computeMessageSize(2, fileInfo);
        }
        if (hasFtnFileInfo) {
            // Example: type 1 with only ftnFileInfo of 6 bytes gives 2 + (1 + 1 + 6) = 10 bytes.
            size += CodedOutputStreamMicro.computeMessageSize(3, ftnFileInfo);
        }
        cachedSize = size;
        return size;
    }

    /**
     * Get the cached serialized size, computing it if not yet known
     */
    public int getCachedSize() {
        // Any negative value triggers a recount; after that the stored total is reused as is.
        if (cachedSize < 0) {
            getSerializedSize();
        }
        return cachedSize;
    }
}
