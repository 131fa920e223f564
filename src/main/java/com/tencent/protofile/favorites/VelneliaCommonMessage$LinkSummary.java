/*
 * Summarizes a link as four optional strings and a repeated list of PicInfo messages, serialized
 * in field order 1 to 5. mergeFields reads the strings through setField, which raises their
 * has-flags, and appends each PicInfo through addField. writeTo and getSerializedSize apply the
 * same has-flag tests and list walk, and getSerializedSize caches its result for getCachedSize.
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

public final class VelneliaCommonMessage$LinkSummary extends MessageMicro {
    public static final int F_BRIEF = 4;

    public static final int F_PIC_LIST = 5;

    public static final int F_PUBLISHER = 3;

    public static final int F_TITLE = 2;

    public static final int F_URI = 1;

    public boolean hasUri;
    public String uri;
    public boolean hasTitle;
    public String title;
    public boolean hasPublisher;
    public String publisher;
    public boolean hasBrief;
    public String brief;
    public List picList;
    private int cachedSize = -1;

    public VelneliaCommonMessage$LinkSummary() {
        // The strings start empty rather than null, but each is still written only when its
        // has-flag is set.
        publisher = "";
        title = "";
        uri = "";
        brief = "";
        // Shared immutable empty list; addField replaces it with an ArrayList on the first append.
        picList = Collections.emptyList();
    }

    public MessageMicro mergeFrom(CodedInputStreamMicro codedinputstreammicro)
            throws IOException {
        return mergeFields(codedinputstreammicro);
    }

    public void writeTo(CodedOutputStreamMicro codedoutputstreammicro)
            throws IOException {
        if (hasUri)
            codedoutputstreammicro.writeString(1, uri);
        if (hasTitle)
            codedoutputstreammicro.writeString(2, title);
        if (hasPublisher)
            codedoutputstreammicro.writeString(3, publisher);
        if (hasBrief)
            codedoutputstreammicro.writeString(4, brief);
        // The loop's update clause writes each PicInfo as a separate field 5 entry, in list order.
        for (Iterator iterator = picList.iterator();
                iterator.hasNext(); codedoutputstreammicro.writeMessage(5, (VelneliaCommonMessage$PicInfo) iterator
                .next()))
            ;
    }

    public int getCachedSize() {
        if (cachedSize < 0)
            getSerializedSize();
        return cachedSize;
    }

    public int getSerializedSize() {
        int i = 0;
        int size = 0;
        // A string costs a tag byte, a length varint and its UTF-8 bytes; for example, uri "ab"
        // gives 1 + 1 + 2 = 4 bytes.
        if (hasUri)
            size += CodedOutputStreamMicro.computeStringSize(1, uri);
        if (hasTitle)
            size += CodedOutputStreamMicro.computeStringSize(2, title);
        if (hasPublisher)
            size += CodedOutputStreamMicro.computeStringSize(3, publisher);
        if (hasBrief)
            size += CodedOutputStreamMicro.computeStringSize(4, brief);
        VelneliaCommonMessage$PicInfo picInfo;
        // The picture sizes are summed into i first and then added to the string total, which
        // gives the same result as adding them to size directly.
        for (Iterator iterator = picList.iterator(); iterator.hasNext(); i += CodedOutputStreamMicro
                .computeMessageSize(5,
                        picInfo))
            picInfo = (VelneliaCommonMessage$PicInfo) iterator.next();

        size += i;
        cachedSize = size;
        return size;
    }

    public VelneliaCommonMessage$LinkSummary mergeFields(CodedInputStreamMicro codedinputstreammicro)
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

            // Tags 10, 18, 26 and 34 are fields 1 to 4 as length-delimited strings. Tag 42 is
            // field 5, and every occurrence of it parses a new PicInfo and appends it.
            case 10:
                setField(1, codedinputstreammicro.readString());
                break;

            case 18:
                setField(2, codedinputstreammicro.readString());
                break;

            case 26:
                setField(3, codedinputstreammicro.readString());
                break;

            case 34:
                setField(4, codedinputstreammicro.readString());
                break;

            case 42:
                com.tencent.protofile.favorites.VelneliaCommonMessage$PicInfo picInfo = new com.tencent.protofile.favorites.VelneliaCommonMessage$PicInfo();
                codedinputstreammicro.readMessage(picInfo);
                addField(5, picInfo);
                break;
            }
        } while (true);
    }

    public VelneliaCommonMessage$LinkSummary setField(int i, Object obj) {
        switch (i) {
        case 1:
            hasUri = true;
            uri = (String) obj;
            break;

        case 2:
            hasTitle = true;
            title = (String) obj;
            break;

        case 3:
            hasPublisher = true;
            publisher = (String) obj;
            break;

        case 4:
            hasBrief = true;
            brief = (String) obj;
            break;

        case 5:
            // Replaces the whole list; the object must be a List or the cast throws
            // ClassCastException.
            picList = (List) obj;
            break;
        }
        return this;
    }

    public VelneliaCommonMessage$LinkSummary addField(int i, Object obj) {
        switch (i) {
        case 5:
            // The empty list, including the initial immutable one, is swapped for a new ArrayList
            // before the add.
            if (picList.isEmpty())
                picList = new ArrayList();
            picList.add((VelneliaCommonMessage$PicInfo) obj);
            break;
        }
        return this;
    }
}
