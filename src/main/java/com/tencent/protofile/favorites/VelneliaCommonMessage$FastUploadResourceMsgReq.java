/*
 * Builds a fast-upload request listing pictures and files as two repeated nested messages.
 * readFields appends each decoded PicInfo or FileSrcInfo through addField, which swaps the shared
 * immutable empty list for an ArrayList before the first add; setField instead replaces a whole
 * list. writeTo and getSerializedSize walk both lists in the same order, all pictures then all
 * files, so the counted size matches the bytes written. There are no has-flags: an empty list
 * simply emits nothing.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VelneliaCommonMessage$FastUploadResourceMsgReq extends MessageMicro {
    public static final int F_PIC_INFO_LIST = 1;
    public static final int F_FILE_INFO_LIST = 2;

    public VelneliaCommonMessage$FastUploadResourceMsgReq() {
        // Collections.emptyList() is immutable and shared, so it must be replaced before anything
        // is added, which addField does.
        picInfoList = Collections.emptyList();
        fileInfoList = Collections.emptyList();
        cachedSize = -1;
    }

    public MessageMicro mergeFrom(CodedInputStreamMicro input)
                        throws IOException {
        return readFields(input);
    }

    // repeated PicInfo pic_info_list = 1;
    public List<VelneliaCommonMessage$PicInfo> picInfoList;

    // repeated FileSrcInfo file_info_list = 2;
    public List<VelneliaCommonMessage$FileSrcInfo> fileInfoList;

    private int cachedSize;

    /**
     * Deserialize from input stream
     *
     * @param input inputStream retrieved from stream
     */
    public VelneliaCommonMessage$FastUploadResourceMsgReq readFields(CodedInputStreamMicro input) throws IOException {
        // Tags 10 and 18 are fields 1 and 2, both length-delimited. Entries may arrive
        // interleaved; each is appended to its own list in arrival order, so reading into a
        // non-empty message adds to it rather than replacing it.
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
                    VelneliaCommonMessage$PicInfo picInfo = new VelneliaCommonMessage$PicInfo();
                    input.readMessage(picInfo);
                    addField(F_PIC_INFO_LIST, picInfo);
                    break;
                case 18:
                    VelneliaCommonMessage$FileSrcInfo fileSrcInfo = new VelneliaCommonMessage$FileSrcInfo();
                    input.readMessage(fileSrcInfo);
                    addField(F_FILE_INFO_LIST, fileSrcInfo);
                    break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public VelneliaCommonMessage$FastUploadResourceMsgReq setField(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case F_PIC_INFO_LIST:
                // The list is stored as given, not copied, so later changes by the caller show
                // through; a null list makes writeTo fail on size().
                picInfoList = (List) value;
                break;
            case F_FILE_INFO_LIST:
                fileInfoList = (List) value;
                break;
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public VelneliaCommonMessage$FastUploadResourceMsgReq addField(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case F_PIC_INFO_LIST:
                // Any empty list, whether the initial one or an empty list passed to setField, is
                // swapped for a new ArrayList, so a caller's empty list never receives the
                // element. A non-empty list must accept add, or the add throws.
                if (this.picInfoList.isEmpty()) {
                    this.picInfoList = new ArrayList<VelneliaCommonMessage$PicInfo>();
                }
                picInfoList.add((VelneliaCommonMessage$PicInfo) value);
                break;
            case F_FILE_INFO_LIST:
                if (this.fileInfoList.isEmpty()) {
                    this.fileInfoList = new ArrayList<VelneliaCommonMessage$FileSrcInfo>();
                }
                fileInfoList.add((VelneliaCommonMessage$FileSrcInfo) value);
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
        // Each element becomes its own field-1 entry with a tag and length prefix; an empty list
        // writes nothing.
        while (i < picInfoList.size()) {
            VelneliaCommonMessage$PicInfo picInfo = picInfoList.get(i);
            output.writeMessage(1, picInfo);
            i++;
        }
        i = 0;
        while (i < fileInfoList.size()) {
            VelneliaCommonMessage$FileSrcInfo fileSrcInfo = fileInfoList.get(i);
            output.writeMessage(2, fileSrcInfo);
            i++;
        }
    }

    /**
     * Compute the number of bytes that would be needed to encode this message
     */
    public int getSerializedSize() {
        // Example: two pictures of 5 bytes each add 2 × (1 tag + 1 length + 5) = 14 bytes.
        int size = 0;
        int i = 0;
        while (i < picInfoList.size()) {
            VelneliaCommonMessage$PicInfo picInfo = picInfoList.get(i);
            size += CodedOutputStreamMicro.computeMessageSize(1, picInfo);
            i++;
        }
        i = 0;
        while (i < fileInfoList.size()) {
            VelneliaCommonMessage$FileSrcInfo fileSrcInfo = fileInfoList.get(i);
            size += CodedOutputStreamMicro.computeMessageSize(2, fileSrcInfo);
            i++;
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
