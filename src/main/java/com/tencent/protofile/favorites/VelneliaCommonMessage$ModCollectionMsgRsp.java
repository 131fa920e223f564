/*
 * Holds one optional unsigned 64-bit value under field number 1 and moves it to and from the
 * protobuf wire format. A has-flag records whether the value was set: writeTo and
 * getSerializedSize both skip the field when the flag is clear, and mergeFromStream sets it
 * through setField.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class VelneliaCommonMessage$ModCollectionMsgRsp extends MessageMicro {
    public static final int F_MODIFY_TIME = 1;
    public long modifyTime = 0L;
    public boolean hasModifyTime;
    /**
     * Minus one means no size has been computed yet; getSerializedSize overwrites it on every
     * call.
     */
    private int cachedSize = -1;

    public void writeTo(CodedOutputStreamMicro output) {
        if (this.hasModifyTime) {
            output.writeUInt64(1, this.modifyTime);
        }

    }

    public int getCachedSize() {
        if (this.cachedSize < 0) {
            this.getSerializedSize();
        }

        return this.cachedSize;
    }

    public int getSerializedSize() {
        int size = 0;
        if (this.hasModifyTime) {
            // For example, a modifyTime of 300 needs a one-byte tag plus a two-byte varint, so
            // size becomes 3.
            size += CodedOutputStreamMicro.computeUInt64Size(1, this.modifyTime);
        }

        this.cachedSize = size;
        return size;
    }

    public VelneliaCommonMessage$ModCollectionMsgRsp mergeFromStream(CodedInputStreamMicro input) {
        while(true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 shifted left three bits with wire type 0, which is a varint.
                case 8:
                    this.setField(1, input.readUInt64());
                    break;
                default:
                    if (this.parseUnknownField(input, tag)) {
                        break;
                    }

                    return this;
            }
        }
    }

    public VelneliaCommonMessage$ModCollectionMsgRsp setField(int field_number, Object value) {
        switch (field_number) {
            case 1:
                this.hasModifyTime = true;
                this.modifyTime = (Long)value;
            default:
                return this;
        }
    }

    public MessageMicro mergeFrom(CodedInputStreamMicro input) {
        return this.mergeFromStream(input);
    }
}
