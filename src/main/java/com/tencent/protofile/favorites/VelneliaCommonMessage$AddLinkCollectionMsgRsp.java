/*
 * Holds a response with a string at field 1 and an unsigned 64-bit number at field 2, and converts
 * it to and from the protobuf micro wire format. mergeFrom forwards to parseFields, which stores
 * each decoded value through setFieldValue and so raises its has-flag; writeTo and
 * getSerializedSize look only at those flags when deciding which fields to emit and count.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class VelneliaCommonMessage$AddLinkCollectionMsgRsp extends MessageMicro {
    public static final int F_CID = 1;
    public static final int F_COLLECT_TIME = 2;
    private int cachedSize = -1;
    /**
     * Keeps 0, and cid keeps "", when the input omits the field; use the has-flags to detect
     * absence.
     */
    public long collectTime = 0L;
    public String cid = "";
    public boolean hasCid;
    public boolean hasCollectTime;

    public final VelneliaCommonMessage$AddLinkCollectionMsgRsp parseFields(CodedInputStreamMicro in) {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Tag 10: field 1, length-delimited string.
                    setFieldValue(1, in.readString());
                    break;
                case 16:
                    // Tag 16: field 2 varint; numbers above Long.MAX_VALUE surface as negative
                    // longs.
                    setFieldValue(2, Long.valueOf(in.readUInt64()));
                    break;
                default:
                    // When skipping an unknown tag returns false, parsing stops and the partial
                    // message is returned.
                    if (parseUnknownField(in, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public final VelneliaCommonMessage$AddLinkCollectionMsgRsp setFieldValue(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1:
                this.hasCid = true;
                this.cid = ((String) value);
                break;
            case 2:
                this.hasCollectTime = true;
                // A null value for field 2 fails with NullPointerException on unboxing.
                this.collectTime = ((Long) value).longValue();
                break;
        }
        return this;
    }

    public final MessageMicro mergeFrom(CodedInputStreamMicro in) {
        return parseFields(in);
    }

    public final void writeTo(CodedOutputStreamMicro out) {
        if (this.hasCid) {
            out.writeString(1, this.cid);
        }
        if (this.hasCollectTime) {
            out.writeUInt64(2, this.collectTime);
        }
    }

    public final int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    public final int getSerializedSize() {
        int size = 0;
        if (this.hasCid) {
            // For cid "abc": 1 tag + 1 length + 3 bytes = 5; collectTime 300 adds 1 tag + 2 varint
            // bytes = 3, so 8.
            size = 0 + CodedOutputStreamMicro.computeStringSize(1, this.cid);
        }
        if (this.hasCollectTime) {
            size += CodedOutputStreamMicro.computeUInt64Size(2, this.collectTime);
        }
        this.cachedSize = size;
        return size;
    }
}
