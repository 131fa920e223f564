/*
 * Holds a request of two nested sub-messages, common info at field 1 and a file summary at field
 * 2, and converts it to and from the protobuf micro wire format. mergeFrom delegates to
 * parseFields, which decodes each nested message into a new object and stores it through
 * setFieldValue, raising the matching has-flag. Those flags alone decide what writeTo writes and
 * what getSerializedSize counts.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class VelneliaCommonMessage$AddFileCollectionMsgReq extends MessageMicro {
    public static final int F_COMM_INFO = 1;
    public static final int F_FILE_SUMMARY = 2;
    /**
     * -1 marks that getSerializedSize has not run yet.
     */
    private int cachedSize = -1;
    public VelneliaCommonMessage$CollectCommonInfo commInfo = null;
    public VelneliaCommonMessage$FileSummary fileSummary = null;
    public boolean hasCommInfo;
    public boolean hasFileSummary;

    public final VelneliaCommonMessage$AddFileCollectionMsgReq parseFields(CodedInputStreamMicro in) {
        while (true) {
            // readTag returns 0 at end of input, which ends the loop through the first case.
            int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 = (1 << 3) | 2, a length-delimited field 1; each occurrence builds a new
                // object, so a later copy replaces an earlier one.
                case 10:
                    VelneliaCommonMessage$CollectCommonInfo localCollectCommonInfo = new VelneliaCommonMessage$CollectCommonInfo();
                    in.readMessage(localCollectCommonInfo);
                    setFieldValue(1, localCollectCommonInfo);
                    break;
                // 18 = (2 << 3) | 2, the length-delimited file summary.
                case 18:
                    VelneliaCommonMessage$FileSummary localFileSummary = new VelneliaCommonMessage$FileSummary();
                    in.readMessage(localFileSummary);
                    setFieldValue(2, localFileSummary);
                    break;
                default:
                    // A false result from skipping an unknown tag stops parsing early and returns
                    // the message as filled so far.
                    if (parseUnknownField(in, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public final VelneliaCommonMessage$AddFileCollectionMsgReq setFieldValue(int fieldNumber, Object value) {
        // Numbers other than 1 and 2 leave the message unchanged.
        switch (fieldNumber) {
            case 1:
                this.hasCommInfo = true;
                this.commInfo = ((VelneliaCommonMessage$CollectCommonInfo) value);
                break;
            case 2:
                this.hasFileSummary = true;
                this.fileSummary = ((VelneliaCommonMessage$FileSummary) value);
                break;
        }
        return this;
    }

    public final MessageMicro mergeFrom(CodedInputStreamMicro in) {
        return parseFields(in);
    }

    public final void writeTo(CodedOutputStreamMicro out) {
        if (this.hasCommInfo) {
            out.writeMessage(1, this.commInfo);
        }
        if (this.hasFileSummary) {
            out.writeMessage(2, this.fileSummary);
        }
    }

    public final int getCachedSize() {
        // Computes the size once when none has been recorded; afterwards the stored value is
        // returned as is.
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    public final int getSerializedSize() {
        int size = 0;
        if (this.hasCommInfo) {
            // The first present field sets the total directly; later ones add to it.
            size = 0 + CodedOutputStreamMicro.computeMessageSize(1, this.commInfo);
        }
        if (this.hasFileSummary) {
            size += CodedOutputStreamMicro.computeMessageSize(2, this.fileSummary);
        }
        this.cachedSize = size;
        return size;
    }
}
