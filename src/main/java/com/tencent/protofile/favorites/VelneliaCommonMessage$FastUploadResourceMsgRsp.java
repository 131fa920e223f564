/*
 * Holds the outcomes of a fast upload as a repeated list of FastUploadPicResult entries and a
 * repeated list of FastUploadFileResult entries. readFields decodes each nested result and appends
 * it via addField, which replaces the immutable empty starting list with an ArrayList on first
 * use; setField swaps in a whole list instead. writeTo and getSerializedSize iterate the two lists
 * in the same order, pictures first, so the size they count matches what is written.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VelneliaCommonMessage$FastUploadResourceMsgRsp extends MessageMicro {
    public static final int F_FILE_RESULT_LIST = 2;
    public static final int F_PIC_RESULT_LIST = 1;

    public VelneliaCommonMessage$FastUploadResourceMsgRsp() {
        // Both lists start as the shared immutable empty list; only addField's isEmpty check makes
        // them writable.
        picResultList = Collections.emptyList();
        fileResultList = Collections.emptyList();
        cachedSize = -1;
    }

    public MessageMicro mergeFrom(CodedInputStreamMicro input)
                        throws IOException {
        return readFields(input);
    }

    // repeated FastUploadPicResult pic_result_list = 1;
    public List<VelneliaCommonMessage$FastUploadPicResult> picResultList;

    // repeated FastUploadFileResult file_result_list = 2;
    public List<VelneliaCommonMessage$FastUploadFileResult> fileResultList;

    private int cachedSize;

    /**
     * Deserialize from input stream
     *
     * @param input inputStream retrieved from stream
     */
    public VelneliaCommonMessage$FastUploadResourceMsgRsp readFields(CodedInputStreamMicro input) throws IOException {
        // Tag 10 holds a picture result and 18 a file result, each length-delimited. Every
        // occurrence creates a fresh nested object, parses into it, then appends it, so results
        // keep wire order within each list.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped; a false return ends parsing early, with the lists
                    // as filled so far.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10:
                    VelneliaCommonMessage$FastUploadPicResult fastUploadPicResult = new VelneliaCommonMessage$FastUploadPicResult();
                    input.readMessage(fastUploadPicResult);
                    addField(F_PIC_RESULT_LIST, fastUploadPicResult);
                    break;
                case 18:
                    VelneliaCommonMessage$FastUploadFileResult fastUploadFileResult = new VelneliaCommonMessage$FastUploadFileResult();
                    input.readMessage(fastUploadFileResult);
                    addField(F_FILE_RESULT_LIST, fastUploadFileResult);
                    break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public VelneliaCommonMessage$FastUploadResourceMsgRsp setField(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case F_PIC_RESULT_LIST:
                // Stores the caller's list itself. Unlike addField, nothing checks or wraps it, so
                // a null here makes writeTo and getSerializedSize throw on size().
                picResultList = (List) value;
                break;
            case F_FILE_RESULT_LIST:
                fileResultList = (List) value;
                break;
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public VelneliaCommonMessage$FastUploadResourceMsgRsp addField(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case F_PIC_RESULT_LIST:
                // The test is isEmpty, not identity: any empty list, including one installed by
                // setField, is discarded for a fresh ArrayList before the add.
                if (this.picResultList.isEmpty()) {
                    this.picResultList = new ArrayList<VelneliaCommonMessage$FastUploadPicResult>();
                }
                picResultList.add((VelneliaCommonMessage$FastUploadPicResult) value);
                break;
            case F_FILE_RESULT_LIST:
                if (this.fileResultList.isEmpty()) {
                    this.fileResultList = new ArrayList<VelneliaCommonMessage$FastUploadFileResult>();
                }
                // A non-empty list installed by setField must be mutable, or this add throws
                // UnsupportedOperationException.
                fileResultList.add((VelneliaCommonMessage$FastUploadFileResult) value);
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
        int i = 0;
        // Each result is written as a separate field-1 entry with its own tag and length, since
        // packed encoding applies only to scalar fields.
        while (i < picResultList.size()) {
            VelneliaCommonMessage$FastUploadPicResult fastUploadPicResult = picResultList.get(i);
            output.writeMessage(1, fastUploadPicResult);
            i++;
        }
        i = 0;
        while (i < fileResultList.size()) {
            VelneliaCommonMessage$FastUploadFileResult fastUploadFileResult = fileResultList.get(i);
            output.writeMessage(2, fastUploadFileResult);
            i++;
        }
    }

    /**
     * Compute the number of bytes that would be needed to encode this message
     */
    public int getSerializedSize() {
        int size = 0;
        int i = 0;
        // Example: one picture result of 4 bytes and one file result of 10 bytes count (1 + 1 + 4)
        // + (1 + 1 + 10) = 18 bytes.
        while (i < picResultList.size()) {
            VelneliaCommonMessage$FastUploadPicResult fastUploadPicResult = picResultList.get(i);
            size += CodedOutputStreamMicro.computeMessageSize(1, fastUploadPicResult);
            i++;
        }
        i = 0;
        while (i < fileResultList.size()) {
            VelneliaCommonMessage$FastUploadFileResult fastUploadFileResult = fileResultList.get(i);
            size += CodedOutputStreamMicro.computeMessageSize(2, fastUploadFileResult);
            i++;
        }
        cachedSize = size;
        return size;
    }

    /**
     * Get the cached serialized size, computing it if not yet known
     */
    public int getCachedSize() {
        // Returns a stale value if a list changed after the last getSerializedSize call.
        if (cachedSize < 0) {
            getSerializedSize();
        }
        return cachedSize;
    }
}
