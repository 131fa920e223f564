/*
 * Carries a repeated string at field 1, with one tag per string. readFields appends every tag-10
 * string through addField, and writeTo writes them back in list order. getSerializedSize totals
 * them and caches the sum, which getCachedSize returns once computed.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class VelneliaCommonMessage$GetCollectionFullInfoMsgReq extends MessageMicro {
    public static final int F_CID_LIST = 1;
    private int cachedSize = -1;
    /**
     * Begins as the immutable empty list; setField can substitute any list, which writeTo and the
     * size methods then read.
     */
    public List cidList = Collections.emptyList();

    public MessageMicro mergeFrom(CodedInputStreamMicro input) {
        return readFields(input);
    }

    public VelneliaCommonMessage$GetCollectionFullInfoMsgReq setField(int number, Object value) {
        switch (number) {
            case 1:
                this.cidList = (List) value;
                break;
        }
        return this;
    }

    public VelneliaCommonMessage$GetCollectionFullInfoMsgReq addField(int number, Object value) {
        switch (number) {
            case 1:
                // Replacing only an empty list keeps strings added earlier, so a second mergeFrom
                // appends rather than resets.
                if (this.cidList.isEmpty()) {
                    this.cidList = new ArrayList();
                }
                this.cidList.add((String) value);
                break;
        }
        return this;
    }

    public VelneliaCommonMessage$GetCollectionFullInfoMsgReq readFields(CodedInputStreamMicro input) {
        while (true) {
            int number = input.readTag();
            switch (number) {
                case 0:
                    return this;
                case 10:
                    // Tag 10 is field 1 with the length-delimited wire type; any other nonzero tag
                    // goes to the unknown-field skipper.
                    addField(1, input.readString());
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
        Iterator iterator = this.cidList.iterator();
        while (iterator.hasNext()) {
            output.writeString(1, (String) iterator.next());
        }
    }

    public int getSerializedSize() {
        int dataSize = 0;
        Iterator iterator = this.cidList.iterator();
        while (iterator.hasNext()) {
            dataSize += CodedOutputStreamMicro.computeStringSizeNoTag((String) iterator.next());
        }
        // One tag byte per entry is added to the length-prefixed string bytes. A single string
        // "id1" gives 1 length byte + 3 + 1 tag byte = 5.
        this.cachedSize = (dataSize + 0) + (this.cidList.size() * 1);
        return this.cachedSize;
    }

    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }
}
