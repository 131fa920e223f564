/*
 * Holds a request made of three nested sub-messages (field 1 common info, field 2 audio summary,
 * field 3 audio content) and converts it to and from the protobuf micro wire format. mergeFrom
 * simply delegates to parseFields, which decodes each nested message and stores it through
 * setFieldValue; that call also raises the matching has-flag. writeTo emits, and getSerializedSize
 * counts, only flagged fields, and getCachedSize reuses the size the last getSerializedSize call
 * recorded.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class VelneliaCommonMessage$AddAudioCollectionMsgReq extends MessageMicro {
    /**
     * Wire field numbers; each equals its parse tag shifted right by three, e.g. tag 26 >> 3 = 3
     * for content.
     */
    public static final int F_COMM_INFO = 1;
    public static final int F_CONTENT = 3;
    public static final int F_SUMMARY = 2;
    /**
     * -1 means no size has been computed yet; every getSerializedSize call overwrites it.
     */
    private int cachedSize = -1;
    public VelneliaCommonMessage$AudioContent content = null;
    public VelneliaCommonMessage$CollectCommonInfo commInfo = null;
    /**
     * A has-flag is raised only by setFieldValue or by direct assignment, and a false flag keeps
     * its field out of the output even when the reference is non-null.
     */
    public boolean hasCommInfo;
    public boolean hasContent;
    public boolean hasSummary;
    public VelneliaCommonMessage$AudioSummary summary = null;

    public final VelneliaCommonMessage$AddAudioCollectionMsgReq parseFields(CodedInputStreamMicro in) {
        while (true) {
            // A tag packs (fieldNumber << 3) | wireType; readTag yields 0 at end of input, which
            // ends the loop.
            int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 is field 1 with wire type 2 (length-delimited). A fresh object is built on
                // every occurrence, so a repeated field 1 replaces the earlier value instead of
                // merging into it.
                case 10:
                    VelneliaCommonMessage$CollectCommonInfo localCollectCommonInfo = new VelneliaCommonMessage$CollectCommonInfo();
                    in.readMessage(localCollectCommonInfo);
                    setFieldValue(1, localCollectCommonInfo);
                    break;
                case 18:
                    VelneliaCommonMessage$AudioSummary localAudioSummary = new VelneliaCommonMessage$AudioSummary();
                    in.readMessage(localAudioSummary);
                    setFieldValue(2, localAudioSummary);
                    break;
                case 26:
                    VelneliaCommonMessage$AudioContent localAudioContent = new VelneliaCommonMessage$AudioContent();
                    in.readMessage(localAudioContent);
                    setFieldValue(3, localAudioContent);
                    break;
                default:
                    // Unrecognised tags are skipped; when the skip returns false, parsing stops
                    // and the message is returned with whatever was read so far.
                    if (parseUnknownField(in, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public final VelneliaCommonMessage$AddAudioCollectionMsgReq setFieldValue(int fieldNumber, Object value) {
        // Field numbers other than 1 to 3 fall through with no change; a value of the wrong class
        // fails at the cast with ClassCastException.
        switch (fieldNumber) {
            case 1:
                this.hasCommInfo = true;
                this.commInfo = ((VelneliaCommonMessage$CollectCommonInfo) value);
                break;
            case 2:
                this.hasSummary = true;
                this.summary = ((VelneliaCommonMessage$AudioSummary) value);
                break;
            case 3:
                this.hasContent = true;
                this.content = ((VelneliaCommonMessage$AudioContent) value);
                break;
        }
        return this;
    }

    public final MessageMicro mergeFrom(CodedInputStreamMicro in) {
        return parseFields(in);
    }

    /**
     * Writes in ascending field-number order, the same order getSerializedSize counts in.
     */
    public final void writeTo(CodedOutputStreamMicro out) {
        if (this.hasCommInfo) {
            out.writeMessage(1, this.commInfo);
        }
        if (this.hasSummary) {
            out.writeMessage(2, this.summary);
        }
        if (this.hasContent) {
            out.writeMessage(3, this.content);
        }
    }

    public final int getCachedSize() {
        // A negative value means no size has been computed yet, so it is computed once here.
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    public final int getSerializedSize() {
        int size = 0;
        if (this.hasCommInfo) {
            // computeMessageSize counts the tag byte, the length prefix and the nested message's
            // own bytes.
            size = 0 + CodedOutputStreamMicro.computeMessageSize(1, this.commInfo);
        }
        if (this.hasSummary) {
            size += CodedOutputStreamMicro.computeMessageSize(2, this.summary);
        }
        if (this.hasContent) {
            size += CodedOutputStreamMicro.computeMessageSize(3, this.content);
        }
        this.cachedSize = size;
        return size;
    }
}
