/*
 * Holds a repeated nested CollectionFullInfo message at field 1. Each tag-10 entry is parsed into
 * a new CollectionFullInfo and appended through addField. writeTo emits the entries as
 * length-delimited messages in list order. getSerializedSize sums their encoded sizes into
 * cachedSize for getCachedSize.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class VelneliaCommonMessage$GetCollectionFullInfoMsgRsp extends MessageMicro {
    public static final int F_COLLECTION_FULL_INFO_LIST = 1;
    /**
     * -1 means not yet computed. getCachedSize calls getSerializedSize only in that case, so the
     * value can lag behind later edits.
     */
    private int cachedSize = -1;
    public List collectionFullInfoList = Collections.emptyList();

    public MessageMicro mergeFrom(CodedInputStreamMicro input) {
        return readFields(input);
    }

    public VelneliaCommonMessage$GetCollectionFullInfoMsgRsp setField(int number, Object value) {
        switch (number) {
            case 1:
                // Uses the caller's list object directly, so later changes to it show up in
                // writeTo and in size results.
                this.collectionFullInfoList = (List) value;
                break;
        }
        return this;
    }

    public VelneliaCommonMessage$GetCollectionFullInfoMsgRsp addField(int number, Object value) {
        switch (number) {
            case 1:
                // An empty list, including the initial immutable one, is swapped for an ArrayList;
                // a non-empty list is appended to.
                if (this.collectionFullInfoList.isEmpty()) {
                    this.collectionFullInfoList = new ArrayList();
                }
                this.collectionFullInfoList.add((VelneliaCommonMessage$CollectionFullInfo) value);
                break;
        }
        return this;
    }

    public VelneliaCommonMessage$GetCollectionFullInfoMsgRsp readFields(CodedInputStreamMicro input) {
        while (true) {
            int number = input.readTag();
            switch (number) {
                case 0:
                    return this;
                case 10:
                    VelneliaCommonMessage$CollectionFullInfo collectionFullInfo = new VelneliaCommonMessage$CollectionFullInfo();
                    // The new entry is filled from its length-prefixed bytes before it is added,
                    // so a read that throws leaves it out of the list.
                    input.readMessage(collectionFullInfo);
                    addField(1, collectionFullInfo);
                    break;
                default:
                    if (!parseUnknownField(input, number)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public void writeTo(CodedOutputStreamMicro output) {
        Iterator iterator = this.collectionFullInfoList.iterator();
        while (iterator.hasNext()) {
            output.writeMessage(1, (VelneliaCommonMessage$CollectionFullInfo) iterator.next());
        }
    }

    public int getSerializedSize() {
        int size = 0;
        Iterator iterator = this.collectionFullInfoList.iterator();
        while (iterator.hasNext()) {
            // Each entry adds its tag byte, its length varint and its own serialized size.
            size += CodedOutputStreamMicro.computeMessageSize(1, (VelneliaCommonMessage$CollectionFullInfo) iterator.next());
        }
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
