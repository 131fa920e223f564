/*
 * Holds a repeated uint32 at field 1, written with one tag per value. readFields appends each
 * tag-8 value through addField, and writeTo writes the values in list order. getSerializedSize
 * counts each value's varint bytes plus a one-byte tag per value and stores the total.
 * getCachedSize returns that total until it is recomputed.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class VelneliaCommonMessage$GetCollectionCountByCatetoryMsgRsp extends MessageMicro {
    public static final int F_COUNT_LIST = 1;
    private int cachedSize = -1;
    /**
     * Starts as the immutable empty list; values read from the stream go into a fresh ArrayList
     * that addField creates.
     */
    public List countList = Collections.emptyList();

    public MessageMicro mergeFrom(CodedInputStreamMicro input) {
        return readFields(input);
    }

    public VelneliaCommonMessage$GetCollectionCountByCatetoryMsgRsp setField(int number, Object value) {
        switch (number) {
            case 1:
                this.countList = (List) value;
                break;
        }
        return this;
    }

    public VelneliaCommonMessage$GetCollectionCountByCatetoryMsgRsp addField(int number, Object value) {
        switch (number) {
            case 1:
                // Only an empty list is replaced, so values accumulate across tags and across
                // repeated mergeFrom calls.
                if (this.countList.isEmpty()) {
                    this.countList = new ArrayList();
                }
                this.countList.add((Integer) value);
                break;
        }
        return this;
    }

    public VelneliaCommonMessage$GetCollectionCountByCatetoryMsgRsp readFields(CodedInputStreamMicro input) {
        while (true) {
            int number = input.readTag();
            switch (number) {
                case 0:
                    return this;
                case 8:
                    addField(1, Integer.valueOf(input.readUInt32()));
                    break;
                default:
                    // A false result from skipping an unknown field ends parsing and keeps the
                    // values already appended.
                    if (!parseUnknownField(input, number)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public void writeTo(CodedOutputStreamMicro output) {
        Iterator iterator = this.countList.iterator();
        while (iterator.hasNext()) {
            output.writeUInt32(1, (Integer) iterator.next());
        }
    }

    public int getSerializedSize() {
        int dataSize = 0;
        Iterator iterator = this.countList.iterator();
        while (iterator.hasNext()) {
            dataSize += CodedOutputStreamMicro.computeUInt32SizeNoTag(((Integer) iterator.next()).intValue());
        }
        // Values 1, 150 and 300 give 1 + 2 + 2 data bytes plus 3 tag bytes, 8 in all.
        this.cachedSize = (dataSize + 0) + (this.countList.size() * 1);
        return this.cachedSize;
    }

    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }
}
