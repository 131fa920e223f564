/*
 * Decodes a message with no known fields. readFields hands every tag except 0 to
 * parseUnknownField, writeTo emits nothing, and getSerializedSize always reports 0 and stores it
 * as the cached size.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class VelneliaCommonMessage$GalleryContent extends MessageMicro {
    private int cachedSize = -1;

    public MessageMicro mergeFrom(CodedInputStreamMicro input) {
        return readFields(input);
    }

    public VelneliaCommonMessage$GalleryContent readFields(CodedInputStreamMicro input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // A false result stops reading early and returns this still-empty message.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public void writeTo(CodedOutputStreamMicro output) {
    }

    public int getSerializedSize() {
        this.cachedSize = 0;
        return 0;
    }

    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }
}
