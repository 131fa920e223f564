/*
 * Wraps a request body under field 1 and a response body under field 2, each optional and each
 * marked by its own has-flag. Serialization nests each present body as a length-prefixed
 * sub-message. Parsing builds a fresh body object for each occurrence and stores it through
 * setField, so a body that appears twice in a stream keeps only the later one.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class VelneliaCommonMessage$MsgBody extends MessageMicro {
    public static final int F_REQMSG_BODY = 1;
    public static final int F_RSPMSG_BODY = 2;
    public VelneliaCommonMessage$ReqMsgBody reqMsgBody = null;
    public boolean hasReqMsgBody;
    public VelneliaCommonMessage$RspMsgBody rspMsgBody = null;
    public boolean hasRspMsgBody;
    private int cachedSize = -1;

    public void writeTo(CodedOutputStreamMicro output) {
        if (this.hasReqMsgBody) {
            output.writeMessage(1, this.reqMsgBody);
        }

        if (this.hasRspMsgBody) {
            output.writeMessage(2, this.rspMsgBody);
        }

    }

    public int getCachedSize() {
        if (this.cachedSize < 0) {
            this.getSerializedSize();
        }

        return this.cachedSize;
    }

    public int getSerializedSize() {
        int size = 0;
        if (this.hasReqMsgBody) {
            // The nested size counts the body's own encoded length plus its tag and length prefix,
            // so any change inside reqMsgBody alters this total.
            size += CodedOutputStreamMicro.computeMessageSize(1, this.reqMsgBody);
        }

        if (this.hasRspMsgBody) {
            size += CodedOutputStreamMicro.computeMessageSize(2, this.rspMsgBody);
        }

        this.cachedSize = size;
        return size;
    }

    public VelneliaCommonMessage$MsgBody mergeFromStream(CodedInputStreamMicro input) {
        while(true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 is field 1 with wire type 2 (length-delimited); 18 is field 2 with the same
                // wire type.
                case 10:
                    VelneliaCommonMessage$ReqMsgBody value = new VelneliaCommonMessage$ReqMsgBody();
                    input.readMessage(value);
                    this.setField(1, value);
                    break;
                case 18:
                    VelneliaCommonMessage$RspMsgBody value2 = new VelneliaCommonMessage$RspMsgBody();
                    input.readMessage(value2);
                    this.setField(2, value2);
                    break;
                default:
                    // A tag for neither body goes to parseUnknownField; if that returns false,
                    // reading stops and the fields parsed so far are kept.
                    if (this.parseUnknownField(input, tag)) {
                        break;
                    }

                    return this;
            }
        }
    }

    public VelneliaCommonMessage$MsgBody setField(int field_number, Object value) {
        switch (field_number) {
            case 1:
                // Setting either body leaves the other untouched, so both flags can be true, and
                // writeTo then emits both.
                this.hasReqMsgBody = true;
                this.reqMsgBody = (VelneliaCommonMessage$ReqMsgBody)value;
                break;
            case 2:
                this.hasRspMsgBody = true;
                this.rspMsgBody = (VelneliaCommonMessage$RspMsgBody)value;
                break;
            default:
                break;
        }

        return this;
    }

    public MessageMicro mergeFrom(CodedInputStreamMicro input) {
        return this.mergeFromStream(input);
    }
}
