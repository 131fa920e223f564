/*
 * Carries one per-picture outcome: a numeric result and a nested PicInfo, each with a has-flag.
 * readFields decodes tags and hands each known field to setField, which sets value and flag
 * together. writeTo and getSerializedSize check the same flags in field order, and cachedSize
 * stays -1 until getSerializedSize stores a count.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$FastUploadPicResult extends MessageMicro {
    public static final int F_PIC_INFO = 2;
    public static final int F_RESULT = 1;

    public VelneliaCommonMessage$FastUploadPicResult() {
        result = 0;
        picInfo = null;
        cachedSize = -1;
    }

    public MessageMicro mergeFrom(CodedInputStreamMicro input)
                        throws IOException {
        return readFields(input);
    }

    // optional uint32 result = 1;
    public boolean hasResult;
    public int result;

    // optional PicInfo pic_info = 2;
    public boolean hasPicInfo;
    public VelneliaCommonMessage$PicInfo picInfo;

    private int cachedSize;

    /**
     * Deserialize from input stream
     *
     * @param input inputStream retrieved from stream
     */
    public VelneliaCommonMessage$FastUploadPicResult readFields(CodedInputStreamMicro input) throws IOException {
        // Tag 8 is field 1 as a varint and 18 is field 2 length-delimited; tag 0 means end of
        // input. A second pic_info replaces the first with a fresh instance instead of merging
        // into it.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // A false return stops the loop, keeping the fields already read.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8:
                    setField(F_RESULT, input.readUInt32());
                    break;
                case 18:
                    VelneliaCommonMessage$PicInfo picInfo = new VelneliaCommonMessage$PicInfo();
                    input.readMessage(picInfo);
                    setField(F_PIC_INFO, picInfo);
                    break;
            }
        }
    }

    /**
     * Unknown numbers fall through untouched; a null or wrongly typed value fails at the cast or
     * at unboxing.
     */
    public VelneliaCommonMessage$FastUploadPicResult setField(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case F_RESULT:
                hasResult = true;
                // uint32 lands in a signed int, so values above 2147483647 read back negative.
                result = (Integer) value;
                break;
            case F_PIC_INFO:
                hasPicInfo = true;
                picInfo = (VelneliaCommonMessage$PicInfo) value;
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
        if (hasResult) {
            output.writeUInt32(1, result);
        }
        // picInfo is written only by its flag; assigning the field directly without setting
        // hasPicInfo leaves it out of the output.
        if (hasPicInfo) {
            output.writeMessage(2, picInfo);
        }
    }

    /**
     * Compute the number of bytes that would be needed to encode this message
     */
    public int getSerializedSize() {
        int size = 0;
        if (hasResult) {
            size += CodedOutputStreamMicro.computeUInt32Size(1, result);
        }
        if (hasPicInfo) {
            // computeMessageSize adds the nested message's bytes plus its tag and length prefix.
            size += CodedOutputStreamMicro.computeMessageSize(2, picInfo);
        }
        cachedSize = size;
        return size;
    }

    /**
     * Get the cached serialized size, computing it if not yet known
     */
    public int getCachedSize() {
        if (cachedSize < 0) {
            getSerializedSize();
        }
        return cachedSize;
    }
}
