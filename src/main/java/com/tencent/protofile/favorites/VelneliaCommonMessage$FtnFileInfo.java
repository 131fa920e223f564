/*
 * Holds three optional protobuf micro fields, each paired with a has-flag: a uint64 at field 1, a
 * uint32 at field 2 and a string at field 3. readFields decodes tags from the stream and routes
 * each value through setField, which stores it and raises its flag. writeTo and getSerializedSize
 * emit or count only the flagged fields. getSerializedSize also stores its result in cachedSize,
 * which getCachedSize returns, computing it first only while it is negative.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class VelneliaCommonMessage$FtnFileInfo extends MessageMicro {
    public static final int F_SRC_BID = 2;
    public static final int F_SRC_ID = 1;
    public static final int F_SRC_PATH = 3;
    public boolean hasSrcBid;
    public boolean hasSrcId;
    public boolean hasSrcPath;
    /**
     * -1 means the size has not been computed yet. No setter resets it, so after a field changes
     * the cached value stays stale until getSerializedSize runs again.
     */
    private int cachedSize = -1;
    public long srcId = 0;
    public int srcBid = 0;
    public String srcPath = "";

    public MessageMicro mergeFrom(CodedInputStreamMicro input) {
        return readFields(input);
    }

    /**
     * A number other than 1 to 3 leaves the message unchanged. A value of the wrong boxed type
     * fails with ClassCastException.
     */
    public VelneliaCommonMessage$FtnFileInfo setField(int number, Object value) {
        switch (number) {
            case 1:
                this.hasSrcId = true;
                this.srcId = ((Long) value).longValue();
                break;
            case 2:
                this.hasSrcBid = true;
                this.srcBid = ((Integer) value).intValue();
                break;
            case 3:
                this.hasSrcPath = true;
                this.srcPath = (String) value;
                break;
        }
        return this;
    }

    public VelneliaCommonMessage$FtnFileInfo readFields(CodedInputStreamMicro input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // A tag is the field number shifted left three bits plus the wire type. So 8 is
                // field 1 as a varint, 16 is field 2 as a varint and 26 is field 3 as
                // length-delimited.
                case 8:
                    setField(1, Long.valueOf(input.readUInt64()));
                    break;
                case 16:
                    setField(2, Integer.valueOf(input.readUInt32()));
                    break;
                case 26:
                    setField(3, input.readString());
                    break;
                default:
                    // Tag 0 ends the input. Other tags go to the base class to be skipped, and a
                    // false result ends reading with the fields read so far.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public void writeTo(CodedOutputStreamMicro output) {
        if (this.hasSrcId) {
            output.writeUInt64(1, this.srcId);
        }
        if (this.hasSrcBid) {
            output.writeUInt32(2, this.srcBid);
        }
        if (this.hasSrcPath) {
            output.writeString(3, this.srcPath);
        }
    }

    public int getSerializedSize() {
        int size = 0;
        if (this.hasSrcId) {
            // For srcId 300 this is 1 tag byte plus 2 varint bytes, 3 in all.
            size = CodedOutputStreamMicro.computeUInt64Size(1, this.srcId) + 0;
        }
        if (this.hasSrcBid) {
            size += CodedOutputStreamMicro.computeUInt32Size(2, this.srcBid);
        }
        if (this.hasSrcPath) {
            size += CodedOutputStreamMicro.computeStringSize(3, this.srcPath);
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
