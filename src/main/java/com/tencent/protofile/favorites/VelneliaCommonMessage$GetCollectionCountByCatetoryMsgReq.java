/*
 * Holds an optional uint32 at field 1, tracked by hasBid, and a repeated uint32 list at field 2.
 * readFields sends tag 8 to setField and tag 16 to addField, so each list entry arrives with its
 * own tag rather than packed; writeTo mirrors that layout. getSerializedSize adds the flagged
 * field, each entry's varint size and one tag byte per entry, then caches the total for
 * getCachedSize.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class VelneliaCommonMessage$GetCollectionCountByCatetoryMsgReq extends MessageMicro {
    public static final int F_BID = 1;
    public static final int F_CATEGORY_LIST = 2;
    public boolean hasBid;
    private int cachedSize = -1;
    /**
     * Read as an unsigned 32-bit value into a signed int, so wire values above 2147483647 appear
     * negative here.
     */
    public int bid = 0;
    public List categoryList = Collections.emptyList();

    public MessageMicro mergeFrom(CodedInputStreamMicro input) {
        return readFields(input);
    }

    public VelneliaCommonMessage$GetCollectionCountByCatetoryMsgReq setField(int number, Object value) {
        switch (number) {
            case 1:
                this.hasBid = true;
                this.bid = ((Integer) value).intValue();
                break;
            case 2:
                // Replacing the list sets no flag; an empty list simply writes nothing.
                this.categoryList = (List) value;
                break;
        }
        return this;
    }

    public VelneliaCommonMessage$GetCollectionCountByCatetoryMsgReq addField(int number, Object value) {
        switch (number) {
            case 2:
                // The initial immutable empty list is swapped for an ArrayList before the first
                // add; later tag-16 values append in stream order.
                if (this.categoryList.isEmpty()) {
                    this.categoryList = new ArrayList();
                }
                this.categoryList.add((Integer) value);
                break;
        }
        return this;
    }

    public VelneliaCommonMessage$GetCollectionCountByCatetoryMsgReq readFields(CodedInputStreamMicro input) {
        while (true) {
            int number = input.readTag();
            switch (number) {
                case 0:
                    return this;
                case 8:
                    // A repeated tag 8 overwrites bid, while each tag 16 appends another entry.
                    setField(1, Integer.valueOf(input.readUInt32()));
                    break;
                case 16:
                    addField(2, Integer.valueOf(input.readUInt32()));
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
        if (this.hasBid) {
            output.writeUInt32(1, this.bid);
        }
        Iterator iterator = this.categoryList.iterator();
        while (iterator.hasNext()) {
            output.writeUInt32(2, (Integer) iterator.next());
        }
    }

    public int getSerializedSize() {
        int dataSize = 0;
        int size = 0;
        if (this.hasBid) {
            size = 0 + CodedOutputStreamMicro.computeUInt32Size(1, this.bid);
        }
        Iterator iterator = this.categoryList.iterator();
        while (iterator.hasNext()) {
            dataSize += CodedOutputStreamMicro.computeUInt32SizeNoTag(((Integer) iterator.next()).intValue());
        }
        // For bid 5 and entries 1 and 300, field 1 takes 2 bytes. The entries add 1 + 2 varint
        // bytes plus 2 tag bytes, for 7 in all.
        this.cachedSize = (size + dataSize) + (this.categoryList.size() * 1);
        return this.cachedSize;
    }

    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }
}
