/*
 * Defines a message with no fields: writeTo emits nothing, getSerializedSize reports 0 and stores
 * it for getCachedSize, and mergeFields discards every field it meets.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$LocationContent extends MessageMicro {
    /**
     * Once computed it stays 0, since there are no fields that could change it.
     */
    private int cachedSize = -1;

    public MessageMicro mergeFrom(CodedInputStreamMicro codedinputstreammicro)
            throws IOException {
        return mergeFields(codedinputstreammicro);
    }

    public void writeTo(CodedOutputStreamMicro codedoutputstreammicro)
            throws IOException {
    }

    public int getCachedSize() {
        if (cachedSize < 0)
            getSerializedSize();
        return cachedSize;
    }

    public int getSerializedSize() {
        int size = 0;
        cachedSize = size;
        return size;
    }

    public VelneliaCommonMessage$LocationContent mergeFields(CodedInputStreamMicro codedinputstreammicro)
            throws IOException {
        do {
            int tag = codedinputstreammicro.readTag();
            switch (tag) {
            default:
                // Any non-zero tag is skipped by parseUnknownField. Parsing ends when it returns
                // false or when readTag returns 0 at the end of the input.
                if (!parseUnknownField(codedinputstreammicro, tag))
                    return this;
                break;

            case 0:
                return this;
            }
        } while (true);
    }
}
