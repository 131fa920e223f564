/*
 * Describes a picture with eleven optional fields: a location string, two hash byte strings, name
 * and note text, four unsigned 32-bit numbers, a nested owner message and an identifier string.
 * Each value is paired with a has-flag. writeTo and getSerializedSize visit the flagged fields in
 * ascending field-number order. mergeFromStream decodes each known tag, builds a new owner message
 * for field 10, and stores the result through setField. Unflagged fields are skipped on output
 * whatever their value.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class VelneliaCommonMessage$PicInfo extends MessageMicro {
    public static final int F_HEIGHT = 7;
    public static final int F_MD5 = 2;
    public static final int F_NAME = 4;
    public static final int F_NOTE = 5;
    public static final int F_OWNER = 10;
    public static final int F_PIC_ID = 11;
    public static final int F_SHA1 = 3;
    public static final int F_SIZE = 8;
    public static final int F_TYPE = 9;
    public static final int F_URI = 1;
    public static final int F_WIDTH = 6;
    public String uri = "";
    public boolean hasUri;
    /**
     * The constructor sets md5 and sha1 to the empty byte string, so they do not start as null.
     */
    public ByteStringMicro md5;
    public boolean hasMd5;
    public ByteStringMicro sha1;
    public boolean hasSha1;
    public String name = "";
    public boolean hasName;
    public String note = "";
    public boolean hasNote;
    public int width = 0;
    public boolean hasWidth;
    public int height = 0;
    public boolean hasHeight;
    /**
     * This size is a field of the message and is separate from the local size variable summed in
     * getSerializedSize.
     */
    public int size = 0;
    public boolean hasSize;
    public int type = 0;
    public boolean hasType;
    /**
     * owner stays null until it is set, so hasOwner must be true only alongside a non-null owner,
     * because writeTo and getSerializedSize both use owner whenever the flag is set.
     */
    public VelneliaCommonMessage$Author owner = null;
    public boolean hasOwner;
    public String picId = "";
    public boolean hasPicId;
    /**
     * Minus one means no size has been computed; each getSerializedSize call replaces it.
     */
    private int cachedSize = -1;

    public VelneliaCommonMessage$PicInfo() {
        this.md5 = ByteStringMicro.EMPTY;
        this.sha1 = ByteStringMicro.EMPTY;
    }

    /**
     * Fields are written in ascending number order, which getSerializedSize mirrors, so both lists
     * need the same edits when a field changes.
     */
    public void writeTo(CodedOutputStreamMicro output) {
        if (this.hasUri) {
            output.writeString(1, this.uri);
        }

        if (this.hasMd5) {
            output.writeBytes(2, this.md5);
        }

        if (this.hasSha1) {
            output.writeBytes(3, this.sha1);
        }

        if (this.hasName) {
            output.writeString(4, this.name);
        }

        if (this.hasNote) {
            output.writeString(5, this.note);
        }

        if (this.hasWidth) {
            output.writeUInt32(6, this.width);
        }

        if (this.hasHeight) {
            output.writeUInt32(7, this.height);
        }

        if (this.hasSize) {
            output.writeUInt32(8, this.size);
        }

        if (this.hasType) {
            output.writeUInt32(9, this.type);
        }

        // The owner is written as a nested, length-prefixed message under field 10.
        if (this.hasOwner) {
            output.writeMessage(10, this.owner);
        }

        if (this.hasPicId) {
            output.writeString(11, this.picId);
        }

    }

    /**
     * Returns the stored total and computes it only when none is stored, so later field changes
     * show up only after getSerializedSize runs again.
     */
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            this.getSerializedSize();
        }

        return this.cachedSize;
    }

    public int getSerializedSize() {
        int size = 0;
        if (this.hasUri) {
            size += CodedOutputStreamMicro.computeStringSize(1, this.uri);
        }

        if (this.hasMd5) {
            size += CodedOutputStreamMicro.computeBytesSize(2, this.md5);
        }

        if (this.hasSha1) {
            size += CodedOutputStreamMicro.computeBytesSize(3, this.sha1);
        }

        if (this.hasName) {
            size += CodedOutputStreamMicro.computeStringSize(4, this.name);
        }

        if (this.hasNote) {
            size += CodedOutputStreamMicro.computeStringSize(5, this.note);
        }

        if (this.hasWidth) {
            // For example, a width of 640 needs a one-byte tag and a two-byte varint, adding 3; a
            // height of 480 also adds 3.
            size += CodedOutputStreamMicro.computeUInt32Size(6, this.width);
        }

        if (this.hasHeight) {
            size += CodedOutputStreamMicro.computeUInt32Size(7, this.height);
        }

        if (this.hasSize) {
            size += CodedOutputStreamMicro.computeUInt32Size(8, this.size);
        }

        if (this.hasType) {
            size += CodedOutputStreamMicro.computeUInt32Size(9, this.type);
        }

        if (this.hasOwner) {
            // The nested owner adds its tag, its length prefix and its own encoded size.
            size += CodedOutputStreamMicro.computeMessageSize(10, this.owner);
        }

        if (this.hasPicId) {
            size += CodedOutputStreamMicro.computeStringSize(11, this.picId);
        }

        this.cachedSize = size;
        return size;
    }

    public VelneliaCommonMessage$PicInfo mergeFromStream(CodedInputStreamMicro input) {
        while(true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.setField(1, input.readString());
                    break;
                // Tags 18 and 26 are fields 2 and 3 with wire type 2, so each hash arrives as a
                // length-prefixed byte string.
                case 18:
                    this.setField(2, input.readBytes());
                    break;
                case 26:
                    this.setField(3, input.readBytes());
                    break;
                case 34:
                    this.setField(4, input.readString());
                    break;
                case 42:
                    this.setField(5, input.readString());
                    break;
                // Tags 48 through 72 step by eight because fields 6 to 9 are consecutive varints.
                case 48:
                    this.setField(6, input.readUInt32());
                    break;
                case 56:
                    this.setField(7, input.readUInt32());
                    break;
                case 64:
                    this.setField(8, input.readUInt32());
                    break;
                case 72:
                    this.setField(9, input.readUInt32());
                    break;
                // 82 is field 10 with wire type 2; a fresh Author is filled from the sub-message,
                // so a second occurrence replaces the first owner instead of merging into it.
                case 82:
                    VelneliaCommonMessage$Author value = new VelneliaCommonMessage$Author();
                    input.readMessage(value);
                    this.setField(10, value);
                    break;
                case 90:
                    this.setField(11, input.readString());
                    break;
                default:
                    // Unknown tags go to parseUnknownField; a false return stops parsing and keeps
                    // the fields read so far.
                    if (this.parseUnknownField(input, tag)) {
                        break;
                    }

                    return this;
            }
        }
    }

    /**
     * The value must be the field's boxed type, such as Integer for width or ByteStringMicro for
     * md5, or the cast throws ClassCastException; an unknown field number leaves the message
     * unchanged.
     */
    public VelneliaCommonMessage$PicInfo setField(int field_number, Object value) {
        switch (field_number) {
            case 1:
                // Case 1 continues into default, whose break ends the switch after storing only
                // uri.
                this.hasUri = true;
                this.uri = (String)value;
            default:
                break;
            case 2:
                this.hasMd5 = true;
                this.md5 = (ByteStringMicro)value;
                break;
            case 3:
                this.hasSha1 = true;
                this.sha1 = (ByteStringMicro)value;
                break;
            case 4:
                this.hasName = true;
                this.name = (String)value;
                break;
            case 5:
                this.hasNote = true;
                this.note = (String)value;
                break;
            case 6:
                this.hasWidth = true;
                this.width = (Integer)value;
                break;
            case 7:
                this.hasHeight = true;
                this.height = (Integer)value;
                break;
            case 8:
                this.hasSize = true;
                this.size = (Integer)value;
                break;
            case 9:
                this.hasType = true;
                this.type = (Integer)value;
                break;
            case 10:
                this.hasOwner = true;
                this.owner = (VelneliaCommonMessage$Author)value;
                break;
            case 11:
                this.hasPicId = true;
                this.picId = (String)value;
        }

        return this;
    }

    public MessageMicro mergeFrom(CodedInputStreamMicro input) {
        return this.mergeFromStream(input);
    }
}
