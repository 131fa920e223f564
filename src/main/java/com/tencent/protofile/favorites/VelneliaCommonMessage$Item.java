/*
 * Represents one piece of content as an integer kind plus up to three optional embedded messages:
 * a Paragraph, an Anchor and a PicInfo. mergeFields parses each embedded message into a fresh
 * object and hands it to setField, which stores it and raises its has-flag. writeTo and
 * getSerializedSize emit only flagged fields, and getCachedSize returns the size saved by the last
 * getSerializedSize call.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$Item extends MessageMicro {
    public static final int F_ANCHOR = 3;

    public static final int F_ITEM_TYPE = 1;

    public static final int F_PARAG = 2;

    public static final int F_PIC_INFO = 4;

    public boolean hasItemType;
    /**
     * Defaults to 1, but like every field here it is written only when hasItemType is true.
     */
    public int itemType = 1;
    public boolean hasParag;
    /**
     * Stays null until setField assigns it. Serialization checks only hasParag, so the flag alone
     * decides whether this reference is passed to the writer.
     */
    public VelneliaCommonMessage$Paragraph paragraph = null;
    public boolean hasAnchor;
    public VelneliaCommonMessage$Anchor anchor = null;
    public boolean hasPicInfo;
    public VelneliaCommonMessage$PicInfo picInfo = null;
    private int cachedSize = -1;

    public MessageMicro mergeFrom(CodedInputStreamMicro codedinputstreammicro)
            throws IOException {
        return mergeFields(codedinputstreammicro);
    }

    public void writeTo(CodedOutputStreamMicro codedoutputstreammicro)
            throws IOException {
        if (hasItemType)
            codedoutputstreammicro.writeInt32(1, itemType);
        if (hasParag)
            codedoutputstreammicro.writeMessage(2, paragraph);
        if (hasAnchor)
            codedoutputstreammicro.writeMessage(3, anchor);
        if (hasPicInfo)
            codedoutputstreammicro.writeMessage(4, picInfo);
    }

    public int getCachedSize() {
        if (cachedSize < 0)
            getSerializedSize();
        return cachedSize;
    }

    public int getSerializedSize() {
        int size = 0;
        if (hasItemType)
            size += CodedOutputStreamMicro.computeInt32Size(1, itemType);
        // An embedded message costs its tag byte, a length prefix and the sub-message's own
        // serialized size.
        if (hasParag)
            size += CodedOutputStreamMicro.computeMessageSize(2, paragraph);
        if (hasAnchor)
            size += CodedOutputStreamMicro.computeMessageSize(3, anchor);
        if (hasPicInfo)
            size += CodedOutputStreamMicro.computeMessageSize(4, picInfo);
        cachedSize = size;
        return size;
    }

    public VelneliaCommonMessage$Item mergeFields(CodedInputStreamMicro codedinputstreammicro)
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

            case 8:
                setField(1, Integer.valueOf(codedinputstreammicro.readInt32()));
                break;

            // Tags 18, 26 and 34 are fields 2, 3 and 4 with the length-delimited wire type (number
            // * 8 + 2). A second occurrence of the same field parses into a new object and
            // replaces the first instead of merging into it.
            case 18:
                com.tencent.protofile.favorites.VelneliaCommonMessage$Paragraph newParagraph = new com.tencent.protofile.favorites.VelneliaCommonMessage$Paragraph();
                codedinputstreammicro.readMessage(newParagraph);
                setField(2, newParagraph);
                break;

            case 26:
                com.tencent.protofile.favorites.VelneliaCommonMessage$Anchor newAnchor = new com.tencent.protofile.favorites.VelneliaCommonMessage$Anchor();
                codedinputstreammicro.readMessage(newAnchor);
                setField(3, newAnchor);
                break;

            case 34:
                com.tencent.protofile.favorites.VelneliaCommonMessage$PicInfo newPicInfo = new com.tencent.protofile.favorites.VelneliaCommonMessage$PicInfo();
                codedinputstreammicro.readMessage(newPicInfo);
                setField(4, newPicInfo);
                break;
            }
        } while (true);
    }

    public VelneliaCommonMessage$Item setField(int i, Object obj) {
        // Unknown indexes are ignored; a value of the wrong class throws ClassCastException at the
        // cast.
        switch (i) {
        case 1:
            hasItemType = true;
            itemType = ((Integer) obj).intValue();
            break;

        case 2:
            hasParag = true;
            paragraph = (VelneliaCommonMessage$Paragraph) obj;
            break;

        case 3:
            hasAnchor = true;
            anchor = (VelneliaCommonMessage$Anchor) obj;
            break;

        case 4:
            hasPicInfo = true;
            picInfo = (VelneliaCommonMessage$PicInfo) obj;
            break;
        }
        return this;
    }
}
