/*
 * Carries the answer to a collection list request: a repeated list of Collection messages plus
 * optional totalCount and result values, written in field-number order. mergeFields appends each
 * embedded Collection through addField and routes the scalars through setField. writeTo and
 * getSerializedSize walk the list and test the has-flags the same way, and getSerializedSize also
 * fills the cache that getCachedSize reads.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class VelneliaCommonMessage$GetCollectionListMsgRsp extends
        MessageMicro {
    public static final int F_COLLECTION_LIST = 1;

    public static final int F_RESULT = 3;

    public static final int F_TOTAL_COUNT = 2;

    /**
     * Starts as the shared immutable empty list. addField swaps in an ArrayList on the first
     * append, so while the list is empty, elements go in through addField rather than directly on
     * this list.
     */
    public List collectionList;
    public boolean hasTotalCount;
    public int totalCount = 0;
    public boolean hasResult;
    public int result = 0;
    private int cachedSize = -1;

    public VelneliaCommonMessage$GetCollectionListMsgRsp() {
        collectionList = Collections.emptyList();
    }

    public MessageMicro mergeFrom(CodedInputStreamMicro codedinputstreammicro)
            throws IOException {
        return mergeFields(codedinputstreammicro);
    }

    public void writeTo(CodedOutputStreamMicro codedoutputstreammicro)
            throws IOException {
        // The element write sits in the loop's update clause, so each Collection becomes its own
        // field 1 entry, in list order; an empty list writes nothing.
        for (Iterator iterator = collectionList.iterator(); iterator.hasNext(); codedoutputstreammicro
                .writeMessage(1,
                        (VelneliaCommonMessage$Collection) iterator.next()))
            ;
        if (hasTotalCount)
            codedoutputstreammicro.writeUInt32(2, totalCount);
        if (hasResult)
            codedoutputstreammicro.writeUInt32(3, result);
    }

    public int getCachedSize() {
        if (cachedSize < 0)
            getSerializedSize();
        return cachedSize;
    }

    public int getSerializedSize() {
        int size = 0;
        VelneliaCommonMessage$Collection collection;
        // The loop body fetches the next element and the update clause then adds its framed size:
        // tag, length prefix and body.
        for (Iterator iterator = collectionList.iterator(); iterator.hasNext(); size += CodedOutputStreamMicro
                .computeMessageSize(1,
                        collection))
            collection = (VelneliaCommonMessage$Collection) iterator.next();

        if (hasTotalCount)
            size += CodedOutputStreamMicro.computeUInt32Size(2, totalCount);
        if (hasResult)
            size += CodedOutputStreamMicro.computeUInt32Size(3, result);
        cachedSize = size;
        return size;
    }

    public VelneliaCommonMessage$GetCollectionListMsgRsp mergeFields(CodedInputStreamMicro codedinputstreammicro)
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

            // Tag 10 is field 1 with the length-delimited wire type. Each occurrence parses a
            // fresh Collection and appends it, so repeated entries accumulate rather than replace
            // each other.
            case 10:
                com.tencent.protofile.favorites.VelneliaCommonMessage$Collection collection = new com.tencent.protofile.favorites.VelneliaCommonMessage$Collection();
                codedinputstreammicro.readMessage(collection);
                addField(1, collection);
                break;

            case 16:
                setField(2, Integer.valueOf(codedinputstreammicro.readUInt32()));
                break;

            case 24:
                setField(3, Integer.valueOf(codedinputstreammicro.readUInt32()));
                break;
            }
        } while (true);
    }

    public VelneliaCommonMessage$GetCollectionListMsgRsp setField(int i, Object obj) {
        switch (i) {
        case 1:
            // Replaces the whole list with the given object, which must be a List. Later addField
            // calls append to it unless it is empty.
            collectionList = (List) obj;
            break;

        case 2:
            hasTotalCount = true;
            totalCount = ((Integer) obj).intValue();
            break;

        case 3:
            hasResult = true;
            result = ((Integer) obj).intValue();
            break;
        }
        return this;
    }

    public VelneliaCommonMessage$GetCollectionListMsgRsp addField(int i, Object obj) {
        switch (i) {
        case 1:
            // An empty list, including the initial immutable one, is replaced by a new ArrayList
            // before the add.
            if (collectionList.isEmpty())
                collectionList = new ArrayList();
            collectionList.add((VelneliaCommonMessage$Collection) obj);
            break;
        }
        return this;
    }
}
