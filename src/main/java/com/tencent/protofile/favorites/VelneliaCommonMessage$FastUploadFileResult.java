/*
 * Holds one per-file outcome of a fast upload: a numeric result, a path string and a nested
 * UploadFileInfo, each paired with a has-flag. readFields decodes wire tags and sends every known
 * field through setField, which sets the value and its flag together. writeTo and
 * getSerializedSize walk the same three flags in field order, so a field whose flag is false is
 * neither written nor counted. cachedSize starts at -1 and is filled only by getSerializedSize.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Message with three optional fields: result (1, uint32), velnelia_path (2, string) and
 * upload_file_info (3, message). A field is written only when its has-flag is true.
 */
public final class VelneliaCommonMessage$FastUploadFileResult extends MessageMicro {
    public static final int F_UPLOAD_FILE_INFO = 3;
    public static final int F_RESULT = 1;
    public static final int F_VELNELIA_PATH = 2;

    public VelneliaCommonMessage$FastUploadFileResult() {
        result = 0;
        velneliaPath = "";
        uploadFileInfo = null;
        // -1 marks the size as not yet computed; getCachedSize treats any negative value that way.
        cachedSize = -1;
    }

    public MessageMicro mergeFrom(CodedInputStreamMicro input)
                        throws IOException {
        return readFields(input);
    }

    // optional uint32 result = 1;
    public boolean hasResult;
    public int result;

    // optional string velnelia_path = 2;
    public boolean hasVelneliaPath;
    public String velneliaPath;

    // optional UploadFileInfo upload_file_info = 3;
    public boolean hasUploadFileInfo;
    public VelneliaCommonMessage$UploadFileInfo uploadFileInfo;

    private int cachedSize;

    /**
     * Deserialize from input stream
     *
     * @param input inputStream retrieved from stream
     */
    public VelneliaCommonMessage$FastUploadFileResult readFields(CodedInputStreamMicro input) throws IOException {
        // Loops one tag at a time until readTag returns 0 at end of input. A tag packs field
        // number and wire type as (field << 3) | type, so 8 is field 1 as a varint, and 18 and 26
        // are fields 2 and 3 length-delimited. A field seen twice keeps its last value, and a
        // second upload_file_info replaces the first with a fresh instance instead of merging into
        // it.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped so extra fields do not break parsing; a false
                    // return stops the loop and keeps what was read so far.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8:
                    setField(F_RESULT, input.readUInt32());
                    break;
                case 18:
                    setField(F_VELNELIA_PATH, input.readString());
                    break;
                case 26:
                    VelneliaCommonMessage$UploadFileInfo uploadFileInfo = new VelneliaCommonMessage$UploadFileInfo();
                    input.readMessage(uploadFileInfo);
                    setField(F_UPLOAD_FILE_INFO, uploadFileInfo);
                    break;
            }
        }
    }

    /**
     * An unknown field number is ignored. The cast throws ClassCastException on a wrong type, and
     * a null result throws NullPointerException when unboxed to int.
     */
    public VelneliaCommonMessage$FastUploadFileResult setField(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case F_RESULT:
                hasResult = true;
                result = (Integer) value;
                break;
            case F_VELNELIA_PATH:
                hasVelneliaPath = true;
                velneliaPath = (String) value;
                break;
            case F_UPLOAD_FILE_INFO:
                hasUploadFileInfo = true;
                uploadFileInfo = (VelneliaCommonMessage$UploadFileInfo) value;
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
        // A value equal to its default is still written when its flag is true; for example result
        // 0 takes two bytes, one for tag 8 and one for the varint 0.
        if (hasResult) {
            output.writeUInt32(1, result);
        }
        if (hasVelneliaPath) {
            output.writeString(2, velneliaPath);
        }
        if (hasUploadFileInfo) {
            output.writeMessage(3, uploadFileInfo);
        }
    }

    /**
     * Compute the number of bytes that would be needed to encode this message
     */
    public int getSerializedSize() {
        // Must count exactly the fields writeTo emits. A two-character ASCII path at field 2 adds
        // four bytes: tag, length and two data bytes.
        int size = 0;
        if (hasResult) {
            size += CodedOutputStreamMicro.computeUInt32Size(1, result);
        }
        if (hasVelneliaPath) {
            size += CodedOutputStreamMicro.computeStringSize(2, velneliaPath);
        }
        if (hasUploadFileInfo) {
            size += CodedOutputStreamMicro.computeMessageSize(3, uploadFileInfo);
        }
        cachedSize = size;
        return size;
    }

    /**
     * Get the cached serialized size, computing it if not yet known
     */
    public int getCachedSize() {
        // The stored size is not refreshed when fields change later; only getSerializedSize
        // recomputes it.
        if (cachedSize < 0) {
            getSerializedSize();
        }
        return cachedSize;
    }
}
