/*
 * Carries two optional embedded messages, a Collection and a CollectionContent. mergeFields parses
 * each into a fresh object and passes it to setField, which stores it and raises the matching
 * has-flag. writeTo and getSerializedSize include only flagged parts, and getSerializedSize stores
 * the total that getCachedSize returns.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$ModCollectionMsgReq extends
        MessageMicro {
    public static final int F_COLLECTION = 1;

    public static final int F_CONTENT = 2;

    public boolean hasCollection;
    /**
     * Null until set; only hasCollection decides whether it is written or sized.
     */
    public VelneliaCommonMessage$Collection collection = null;
    public boolean hasContent;
    public VelneliaCommonMessage$CollectionContent content = null;
    private int cachedSize = -1;

    public MessageMicro mergeFrom(CodedInputStreamMicro codedinputstreammicro)
            throws IOException {
        return mergeFields(codedinputstreammicro);
    }

    public void writeTo(CodedOutputStreamMicro codedoutputstreammicro)
            throws IOException {
        if (hasCollection)
            codedoutputstreammicro.writeMessage(1, collection);
        if (hasContent)
            codedoutputstreammicro.writeMessage(2, content);
    }

    public int getCachedSize() {
        if (cachedSize < 0)
            getSerializedSize();
        return cachedSize;
    }

    public int getSerializedSize() {
        int size = 0;
        if (hasCollection)
            size += CodedOutputStreamMicro.computeMessageSize(1, collection);
        if (hasContent)
            size += CodedOutputStreamMicro.computeMessageSize(2, content);
        cachedSize = size;
        return size;
    }

    public VelneliaCommonMessage$ModCollectionMsgReq mergeFields(CodedInputStreamMicro codedinputstreammicro)
            throws IOException {
        do {
            int tag = codedinputstreammicro.readTag();
            switch (tag) {
            default:
                if (!parseUnknownField(codedinputstreammicro, tag))
                    return this;
                break;

            case 0:
                return this;

            // Tags 10 and 18 are fields 1 and 2, both length-delimited. A repeated occurrence
            // replaces the earlier object instead of merging into it.
            case 10:
                com.tencent.protofile.favorites.VelneliaCommonMessage$Collection newCollection = new com.tencent.protofile.favorites.VelneliaCommonMessage$Collection();
                codedinputstreammicro.readMessage(newCollection);
                setField(1, newCollection);
                break;

            case 18:
                com.tencent.protofile.favorites.VelneliaCommonMessage$CollectionContent newContent = new com.tencent.protofile.favorites.VelneliaCommonMessage$CollectionContent();
                codedinputstreammicro.readMessage(newContent);
                setField(2, newContent);
                break;
            }
        } while (true);
    }

    public VelneliaCommonMessage$ModCollectionMsgReq setField(int i, Object obj) {
        // Unknown indexes are ignored; the value must match the field's class or the cast throws
        // ClassCastException.
        switch (i) {
        case 1:
            hasCollection = true;
            collection = (VelneliaCommonMessage$Collection) obj;
            break;

        case 2:
            hasContent = true;
            content = (VelneliaCommonMessage$CollectionContent) obj;
            break;
        }
        return this;
    }
}
