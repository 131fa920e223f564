/*
 * Holds a repeated nested PicInfo message at field 1 and an optional string at field 2. readFields
 * parses each tag-10 entry into a new PicInfo and appends it through addField. A tag-18 string
 * goes through setField, which also sets hasNotes. writeTo emits every list entry in order before
 * the notes string, and getSerializedSize sums the same pieces and caches the total for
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

public final class VelneliaCommonMessage$GallerySummary extends MessageMicro {
    public static final int F_NOTES = 2;
    public static final int F_PIC_LIST = 1;
    public boolean hasNotes;
    private int cachedSize = -1;
    /**
     * Starts as the shared immutable empty list, so it is never added to directly; addField swaps
     * it for an ArrayList first.
     */
    public List picList = Collections.emptyList();
    public String notes = "";

    public MessageMicro mergeFrom(CodedInputStreamMicro input) {
        return readFields(input);
    }

    public VelneliaCommonMessage$GallerySummary setField(int number, Object value) {
        switch (number) {
            case 1:
                // Replaces the list outright and sets no flag; the list is written whenever it has
                // entries.
                this.picList = (List) value;
                break;
            case 2:
                this.hasNotes = true;
                this.notes = (String) value;
                break;
        }
        return this;
    }

    public VelneliaCommonMessage$GallerySummary addField(int number, Object value) {
        switch (number) {
            case 1:
                // Only an empty list is replaced, so entries already present are kept and further
                // calls append. mergeFrom on a filled message therefore adds to the existing
                // pictures.
                if (this.picList.isEmpty()) {
                    this.picList = new ArrayList();
                }
                this.picList.add((VelneliaCommonMessage$PicInfo) value);
                break;
        }
        return this;
    }

    public VelneliaCommonMessage$GallerySummary readFields(CodedInputStreamMicro input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    VelneliaCommonMessage$PicInfo picInfo = new VelneliaCommonMessage$PicInfo();
                    // The nested message is filled from its length-prefixed bytes before it is
                    // appended.
                    input.readMessage(picInfo);
                    addField(1, picInfo);
                    break;
                case 18:
                    setField(2, input.readString());
                    break;
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public void writeTo(CodedOutputStreamMicro output) {
        Iterator iterator = this.picList.iterator();
        while (iterator.hasNext()) {
            output.writeMessage(1, (VelneliaCommonMessage$PicInfo) iterator.next());
        }
        if (this.hasNotes) {
            output.writeString(2, this.notes);
        }
    }

    public int getSerializedSize() {
        int size = 0;
        Iterator iterator = this.picList.iterator();
        while (iterator.hasNext()) {
            // Each entry costs its 1-byte tag, a length varint and its own serialized size.
            size += CodedOutputStreamMicro.computeMessageSize(1, (VelneliaCommonMessage$PicInfo) iterator.next());
        }
        if (this.hasNotes) {
            size += CodedOutputStreamMicro.computeStringSize(2, this.notes);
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
