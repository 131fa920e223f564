/*
 * Carries a single optional text field, content, as field 1 and converts it to and from protobuf
 * bytes. The has-flag decides whether writeTo and getSerializedSize include it, and parsing sets
 * the flag through setField.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class VelneliaCommonMessage$Paragraph extends MessageMicro {
    public static final int F_CONTENT = 1;
    public String content = "";
    public boolean hasContent;
    private int cachedSize = -1;

    public void writeTo(CodedOutputStreamMicro output) {
        if (this.hasContent) {
            output.writeString(1, this.content);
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
        if (this.hasContent) {
            // For content "hi", the size is one tag byte, one length byte and two UTF-8 bytes, 4
            // in total; an empty but flagged string still costs 2.
            size += CodedOutputStreamMicro.computeStringSize(1, this.content);
        }

        this.cachedSize = size;
        return size;
    }

    public VelneliaCommonMessage$Paragraph mergeFromStream(CodedInputStreamMicro input) {
        while(true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 is field 1 with wire type 2, the length-delimited form that a string uses.
                case 10:
                    this.setField(1, input.readString());
                    break;
                default:
                    if (this.parseUnknownField(input, tag)) {
                        break;
                    }

                    return this;
            }
        }
    }

    public VelneliaCommonMessage$Paragraph setField(int field_number, Object value) {
        switch (field_number) {
            // Case 1 falls into default, which returns this for every field number.
            case 1:
                this.hasContent = true;
                this.content = (String)value;
            default:
                return this;
        }
    }

    public MessageMicro mergeFrom(CodedInputStreamMicro input) {
        return this.mergeFromStream(input);
    }
}
