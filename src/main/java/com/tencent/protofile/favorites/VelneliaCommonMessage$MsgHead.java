/*
 * Encodes a message header of fifteen optional fields, running from a user number and sequence
 * through command, versions, client address and key settings to a return code and text. Each field
 * pairs a value with a has-flag. writeTo and getSerializedSize walk the fields in the same
 * ascending field-number order and include only flagged ones. mergeFromStream decodes each known
 * tag and hands the value to setField, which sets the flag. An unflagged field is never written,
 * even when its value differs from the default.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class VelneliaCommonMessage$MsgHead extends MessageMicro {
    public static final int F_APPID = 5;
    public static final int F_CLIENTIP = 8;
    public static final int F_CMD = 4;
    public static final int F_ENCRYPT = 9;
    public static final int F_ENCRYPTKEY = 11;
    public static final int F_KEYTYPE = 10;
    public static final int F_MAJOR_VERSION = 14;
    public static final int F_MINOR_VERSION = 15;
    public static final int F_NETTYPE = 7;
    public static final int F_RETCODE = 101;
    public static final int F_RETMSG = 102;
    public static final int F_SEQ = 2;
    public static final int F_TYPE = 3;
    public static final int F_UIN = 1;
    public static final int F_VERSION = 6;
    /**
     * ReqMsg and RspMsg are values for the type field, not field numbers; type starts at 1,
     * matching ReqMsg, but is written only once hasType is set.
     */
    public static final int ReqMsg = 1;
    public static final int RspMsg = 2;
    /**
     * uin is encoded as a signed int64, so a negative value takes ten varint bytes.
     */
    public long uin = 0L;
    public boolean hasUin;
    /**
     * seq uses unsigned 32-bit encoding, unlike the signed int32 used by the other int fields.
     */
    public int seq = 0;
    public boolean hasSeq;
    public int type = 1;
    public boolean hasType;
    public int cmd = 0;
    public boolean hasCmd;
    public int appId = 0;
    public boolean hasAppId;
    public int version = 0;
    public boolean hasVersion;
    public int netType = 0;
    public boolean hasNetType;
    public String clientIp = "";
    public boolean hasClientIp;
    public int encrypt = 0;
    public boolean hasEncrypt;
    public int keyType = 0;
    public boolean hasKeyType;
    /**
     * The constructor sets encryptKey to the empty byte string, so it starts non-null before field
     * 11 is parsed or set.
     */
    public ByteStringMicro encryptKey;
    public boolean hasEncryptKey;
    public int majorVersion = 0;
    public boolean hasMajorVersion;
    public int minorVersion = 0;
    public boolean hasMinorVersion;
    public int retCode = 0;
    public boolean hasRetCode;
    public String retMsg = "";
    public boolean hasRetMsg;
    /**
     * Minus one marks that no size has been computed; getSerializedSize replaces it each time it
     * runs.
     */
    private int cachedSize = -1;

    public VelneliaCommonMessage$MsgHead() {
        this.encryptKey = ByteStringMicro.EMPTY;
    }

    /**
     * Fields are written in ascending field-number order, the same order in which
     * getSerializedSize sums them, so both must be edited together when a field is added.
     */
    public void writeTo(CodedOutputStreamMicro output) {
        if (this.hasUin) {
            output.writeInt64(1, this.uin);
        }

        if (this.hasSeq) {
            output.writeUInt32(2, this.seq);
        }

        if (this.hasType) {
            output.writeInt32(3, this.type);
        }

        if (this.hasCmd) {
            output.writeInt32(4, this.cmd);
        }

        if (this.hasAppId) {
            output.writeInt32(5, this.appId);
        }

        if (this.hasVersion) {
            output.writeInt32(6, this.version);
        }

        if (this.hasNetType) {
            output.writeInt32(7, this.netType);
        }

        if (this.hasClientIp) {
            output.writeString(8, this.clientIp);
        }

        if (this.hasEncrypt) {
            output.writeInt32(9, this.encrypt);
        }

        if (this.hasKeyType) {
            output.writeInt32(10, this.keyType);
        }

        if (this.hasEncryptKey) {
            output.writeBytes(11, this.encryptKey);
        }

        if (this.hasMajorVersion) {
            output.writeInt32(14, this.majorVersion);
        }

        if (this.hasMinorVersion) {
            output.writeInt32(15, this.minorVersion);
        }

        if (this.hasRetCode) {
            // Field numbers 101 and 102 exceed 15, so their tags take two varint bytes instead of
            // one.
            output.writeInt32(101, this.retCode);
        }

        if (this.hasRetMsg) {
            output.writeString(102, this.retMsg);
        }

    }

    /**
     * Returns the stored size and computes it only when none is stored yet, so it reflects field
     * changes only after getSerializedSize runs again.
     */
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            this.getSerializedSize();
        }

        return this.cachedSize;
    }

    /**
     * Each flagged field adds its tag plus its encoded value, and the sum is also stored in
     * cachedSize for getCachedSize.
     */
    public int getSerializedSize() {
        int size = 0;
        if (this.hasUin) {
            size += CodedOutputStreamMicro.computeInt64Size(1, this.uin);
        }

        if (this.hasSeq) {
            size += CodedOutputStreamMicro.computeUInt32Size(2, this.seq);
        }

        if (this.hasType) {
            size += CodedOutputStreamMicro.computeInt32Size(3, this.type);
        }

        if (this.hasCmd) {
            size += CodedOutputStreamMicro.computeInt32Size(4, this.cmd);
        }

        if (this.hasAppId) {
            size += CodedOutputStreamMicro.computeInt32Size(5, this.appId);
        }

        if (this.hasVersion) {
            size += CodedOutputStreamMicro.computeInt32Size(6, this.version);
        }

        if (this.hasNetType) {
            size += CodedOutputStreamMicro.computeInt32Size(7, this.netType);
        }

        if (this.hasClientIp) {
            size += CodedOutputStreamMicro.computeStringSize(8, this.clientIp);
        }

        if (this.hasEncrypt) {
            size += CodedOutputStreamMicro.computeInt32Size(9, this.encrypt);
        }

        if (this.hasKeyType) {
            size += CodedOutputStreamMicro.computeInt32Size(10, this.keyType);
        }

        if (this.hasEncryptKey) {
            size += CodedOutputStreamMicro.computeBytesSize(11, this.encryptKey);
        }

        if (this.hasMajorVersion) {
            size += CodedOutputStreamMicro.computeInt32Size(14, this.majorVersion);
        }

        if (this.hasMinorVersion) {
            size += CodedOutputStreamMicro.computeInt32Size(15, this.minorVersion);
        }

        if (this.hasRetCode) {
            // For example, a flagged retCode of 0 adds a two-byte tag and a one-byte value, 3
            // bytes in all, while a flagged uin of 0 adds only 2.
            size += CodedOutputStreamMicro.computeInt32Size(101, this.retCode);
        }

        if (this.hasRetMsg) {
            size += CodedOutputStreamMicro.computeStringSize(102, this.retMsg);
        }

        this.cachedSize = size;
        return size;
    }

    public VelneliaCommonMessage$MsgHead mergeFromStream(CodedInputStreamMicro input) {
        while(true) {
            // A tag of 0 means the input is exhausted, which ends the loop with the fields read so
            // far.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Each case value is the field number times eight plus the wire type: 8 is field 1
                // as a varint, 66 is field 8 as a length-delimited string, and 90 is field 11 as
                // bytes.
                case 8:
                    this.setField(1, input.readInt64());
                    break;
                case 16:
                    this.setField(2, input.readUInt32());
                    break;
                case 24:
                    this.setField(3, input.readInt32());
                    break;
                case 32:
                    this.setField(4, input.readInt32());
                    break;
                case 40:
                    this.setField(5, input.readInt32());
                    break;
                case 48:
                    this.setField(6, input.readInt32());
                    break;
                case 56:
                    this.setField(7, input.readInt32());
                    break;
                case 66:
                    this.setField(8, input.readString());
                    break;
                case 72:
                    this.setField(9, input.readInt32());
                    break;
                case 80:
                    this.setField(10, input.readInt32());
                    break;
                case 90:
                    this.setField(11, input.readBytes());
                    break;
                case 112:
                    this.setField(14, input.readInt32());
                    break;
                case 120:
                    this.setField(15, input.readInt32());
                    break;
                // 808 is 101 times eight with wire type 0, and 818 adds wire type 2 for the field
                // 102 string.
                case 808:
                    this.setField(101, input.readInt32());
                    break;
                case 818:
                    this.setField(102, input.readString());
                    break;
                default:
                    // Any other tag goes to parseUnknownField; a false return ends parsing early
                    // and leaves this header partly filled.
                    if (this.parseUnknownField(input, tag)) {
                        break;
                    }

                    return this;
            }
        }
    }

    /**
     * Casts value to the field's boxed type, so passing an Integer for field 1, for example,
     * throws ClassCastException; an unrecognised field number changes nothing.
     */
    public VelneliaCommonMessage$MsgHead setField(int field_number, Object value) {
        switch (field_number) {
            case 1:
                // Case 1 runs on into default, whose break ends the switch, so it stores only uin.
                this.hasUin = true;
                this.uin = (Long)value;
            default:
                break;
            case 2:
                this.hasSeq = true;
                this.seq = (Integer)value;
                break;
            case 3:
                this.hasType = true;
                this.type = (Integer)value;
                break;
            case 4:
                this.hasCmd = true;
                this.cmd = (Integer)value;
                break;
            case 5:
                this.hasAppId = true;
                this.appId = (Integer)value;
                break;
            case 6:
                this.hasVersion = true;
                this.version = (Integer)value;
                break;
            case 7:
                this.hasNetType = true;
                this.netType = (Integer)value;
                break;
            case 8:
                this.hasClientIp = true;
                this.clientIp = (String)value;
                break;
            case 9:
                this.hasEncrypt = true;
                this.encrypt = (Integer)value;
                break;
            case 10:
                this.hasKeyType = true;
                this.keyType = (Integer)value;
                break;
            case 11:
                this.hasEncryptKey = true;
                this.encryptKey = (ByteStringMicro)value;
                break;
            case 14:
                this.hasMajorVersion = true;
                this.majorVersion = (Integer)value;
                break;
            case 15:
                this.hasMinorVersion = true;
                this.minorVersion = (Integer)value;
                break;
            case 101:
                this.hasRetCode = true;
                this.retCode = (Integer)value;
                break;
            case 102:
                this.hasRetMsg = true;
                this.retMsg = (String)value;
        }

        return this;
    }

    /**
     * Fulfils the MessageMicro parsing entry point by delegating, and returns the same instance
     * with its type widened.
     */
    public MessageMicro mergeFrom(CodedInputStreamMicro input) {
        return this.mergeFromStream(input);
    }
}
