/*
 * Holds a request of three nested sub-messages, common info at field 1, a location summary at
 * field 2 and location content at field 3, and converts it to and from the protobuf micro wire
 * format. mergeFrom delegates to parseFields, which decodes each nested message into a fresh
 * object and passes it to setFieldValue; that call raises the matching has-flag. writeTo emits,
 * and getSerializedSize counts, only flagged fields, in field-number order, and getCachedSize
 * reuses the last count.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class VelneliaCommonMessage$AddLocationCollectionMsgReq extends MessageMicro {
    public static final int F_COMM_INFO = 1;
    /**
     * Field 3 is stored in locationContent and field 2 in locationSummary, as setFieldValue shows.
     */
    public static final int F_CONTENT = 3;
    public static final int F_SUMMARY = 2;
    /**
     * -1 means getSerializedSize has not yet stored a size.
     */
    private int cachedSize = -1;
    public VelneliaCommonMessage$CollectCommonInfo commInfo = null;
    public boolean hasCommInfo;
    /**
     * A false flag keeps its field out of the output even if the reference was assigned directly.
     */
    public boolean hasLocationContent;
    public boolean hasLocationSummary;
    public VelneliaCommonMessage$LocationContent locationContent = null;
    public VelneliaCommonMessage$LocationSummary locationSummary = null;

    public final VelneliaCommonMessage$AddLocationCollectionMsgReq parseFields(CodedInputStreamMicro in) {
        while (true) {
            // A tag is (fieldNumber << 3) | wireType; 0 means end of input.
            int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 is field 1, length-delimited; a repeated field replaces the earlier object
                // rather than merging into it.
                case 10:
                    VelneliaCommonMessage$CollectCommonInfo localCollectCommonInfo = new VelneliaCommonMessage$CollectCommonInfo();
                    in.readMessage(localCollectCommonInfo);
                    setFieldValue(1, localCollectCommonInfo);
                    break;
                // 18 = (2 << 3) | 2, the location summary.
                case 18:
                    VelneliaCommonMessage$LocationSummary localLocationSummary = new VelneliaCommonMessage$LocationSummary();
                    in.readMessage(localLocationSummary);
                    setFieldValue(2, localLocationSummary);
                    break;
                // 26 = (3 << 3) | 2, the location content.
                case 26:
                    VelneliaCommonMessage$LocationContent localLocationContent = new VelneliaCommonMessage$LocationContent();
                    in.readMessage(localLocationContent);
                    setFieldValue(3, localLocationContent);
                    break;
                default:
                    // If an unknown tag cannot be skipped, parsing ends early with the fields read
                    // so far.
                    if (parseUnknownField(in, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public final VelneliaCommonMessage$AddLocationCollectionMsgReq setFieldValue(int fieldNumber, Object value) {
        // Field numbers other than 1 to 3 are ignored; a value of the wrong class throws
        // ClassCastException.
        switch (fieldNumber) {
            case 1:
                this.hasCommInfo = true;
                this.commInfo = ((VelneliaCommonMessage$CollectCommonInfo) value);
                break;
            case 2:
                this.hasLocationSummary = true;
                this.locationSummary = ((VelneliaCommonMessage$LocationSummary) value);
                break;
            case 3:
                this.hasLocationContent = true;
                this.locationContent = ((VelneliaCommonMessage$LocationContent) value);
                break;
        }
        return this;
    }

    public final MessageMicro mergeFrom(CodedInputStreamMicro in) {
        return parseFields(in);
    }

    /**
     * Writes field 1, then 2, then 3, the same order getSerializedSize adds them in.
     */
    public final void writeTo(CodedOutputStreamMicro out) {
        if (this.hasCommInfo) {
            out.writeMessage(1, this.commInfo);
        }
        if (this.hasLocationSummary) {
            out.writeMessage(2, this.locationSummary);
        }
        if (this.hasLocationContent) {
            out.writeMessage(3, this.locationContent);
        }
    }

    public final int getCachedSize() {
        // Computes the size only when none has been recorded.
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    public final int getSerializedSize() {
        int size = 0;
        if (this.hasCommInfo) {
            // Each term counts the tag, the length prefix and the nested message bytes; the first
            // present field sets the total and later ones add to it.
            size = 0 + CodedOutputStreamMicro.computeMessageSize(1, this.commInfo);
        }
        if (this.hasLocationSummary) {
            size += CodedOutputStreamMicro.computeMessageSize(2, this.locationSummary);
        }
        if (this.hasLocationContent) {
            size += CodedOutputStreamMicro.computeMessageSize(3, this.locationContent);
        }
        this.cachedSize = size;
        return size;
    }
}
