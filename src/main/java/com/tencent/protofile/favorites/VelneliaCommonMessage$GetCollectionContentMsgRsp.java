/*
 * Holds a repeated nested CollectionContent message at field 1. readFields builds a fresh
 * CollectionContent for every tag-10 entry, fills it from the stream and appends it via addField.
 * writeTo writes the entries back in list order. getSerializedSize adds up each entry's encoded
 * size and caches the sum for getCachedSize.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class VelneliaCommonMessage$GetCollectionContentMsgRsp extends MessageMicro {
    public static final int F_COLLECTION_CONTENT_LIST = 1;
    private int cachedSize = -1;
    /**
     * Stays the immutable empty list until addField or setField replaces it.
     */
    public List collectionContentList = Collections.emptyList();

    public MessageMicro mergeFrom(CodedInputStreamMicro input) {
        return readFields(input);
    }

    public VelneliaCommonMessage$GetCollectionContentMsgRsp setField(int number, Object value) {
        switch (number) {
            case 1:
                // Stores the caller's list itself; later addField calls append to that same list
                // when it is non-empty.
                this.collectionContentList = (List) value;
                break;
        }
        return this;
    }

    public VelneliaCommonMessage$GetCollectionContentMsgRsp addField(int number, Object value) {
        switch (number) {
            case 1:
                // Swapping only an empty list keeps earlier entries, so repeated mergeFrom calls
                // accumulate entries rather than replacing them.
                if (this.collectionContentList.isEmpty()) {
                    this.collectionContentList = new ArrayList();
                }
                this.collectionContentList.add((VelneliaCommonMessage$CollectionContent) value);
                break;
        }
        return this;
    }

    public VelneliaCommonMessage$GetCollectionContentMsgRsp readFields(CodedInputStreamMicro input) {
        while (true) {
            int number = input.readTag();
            switch (number) {
                case 0:
                    return this;
                case 10:
                    VelneliaCommonMessage$CollectionContent collectionContent = new VelneliaCommonMessage$CollectionContent();
                    input.readMessage(collectionContent);
                    addField(1, collectionContent);
                    break;
                default:
                    // The base class skips an unrecognized tag. When that returns false, parsing
                    // ends and the entries read so far remain.
                    if (!parseUnknownField(input, number)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public void writeTo(CodedOutputStreamMicro output) {
        Iterator iterator = this.collectionContentList.iterator();
        while (iterator.hasNext()) {
            output.writeMessage(1, (VelneliaCommonMessage$CollectionContent) iterator.next());
        }
    }

    public int getSerializedSize() {
        int size = 0;
        Iterator iterator = this.collectionContentList.iterator();
        while (iterator.hasNext()) {
            size += CodedOutputStreamMicro.computeMessageSize(1, (VelneliaCommonMessage$CollectionContent) iterator.next());
        }
        // After any later change to the list or to an entry, getSerializedSize must run again
        // before getCachedSize is current.
        this.cachedSize = size;
        return size;
    }

    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }
}
