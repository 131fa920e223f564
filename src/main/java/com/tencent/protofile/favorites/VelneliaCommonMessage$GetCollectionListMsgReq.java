/*
 * Holds the parameters of a request for a page of collections and converts them to and from the
 * protobuf micro wire format. Each of the eight scalar fields pairs a value with a has-flag.
 * writeTo and getSerializedSize emit a field only when its flag is set, and mergeFields raises
 * flags through setField as tags arrive. getSerializedSize stores its result in cachedSize for
 * getCachedSize, so the size has to be recomputed after fields change.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$GetCollectionListMsgReq extends
        MessageMicro {
    /**
     * Wire field numbers. writeTo, getSerializedSize, mergeFields and setField repeat these
     * numbers as literals instead of reading the constants, so renumbering a field means changing
     * every one of those places together.
     */
    public static final int F_BID = 2;

    public static final int F_CATEGORY = 3;

    public static final int F_ORDER_TYPE = 5;

    public static final int F_PAGE_SIZE = 7;

    public static final int F_START_POS = 6;

    public static final int F_START_TIME = 4;

    public static final int F_SYNC_POLICY = 8;

    public static final int F_TYPE = 1;

    public boolean hasType;
    public int type = 0;
    public boolean hasBid;
    public int bid = 0;
    public boolean hasCategory;
    public int category = 0;
    public boolean hasStartTime;
    public long startTime = 0L;
    public boolean hasOrderType;
    public int orderType = 0;
    public boolean hasStartPos; 
    public long startPos = 0L;
    public boolean hasPageSize;
    /**
     * The default of 10 is only local: while hasPageSize is false the field is not written, so the
     * receiving side gets no page size at all.
     */
    public int pageSize = 10;
    public boolean hasSyncPolicy;
    public int syncPolicy = 0;
    /**
     * -1 means no size has been computed yet; any non-negative value is the result of the last
     * getSerializedSize call.
     */
    private int cachedSize = -1;

    public MessageMicro mergeFrom(CodedInputStreamMicro codedinputstreammicro)
            throws IOException {
        return mergeFields(codedinputstreammicro);
    }

    public void writeTo(CodedOutputStreamMicro codedoutputstreammicro)
            throws IOException {
        if (hasType)
            codedoutputstreammicro.writeUInt32(1, type);
        if (hasBid)
            codedoutputstreammicro.writeUInt32(2, bid);
        if (hasCategory)
            codedoutputstreammicro.writeUInt32(3, category);
        if (hasStartTime)
            codedoutputstreammicro.writeUInt64(4, startTime);
        if (hasOrderType)
            codedoutputstreammicro.writeUInt32(5, orderType);
        if (hasStartPos)
            codedoutputstreammicro.writeUInt64(6, startPos);
        if (hasPageSize)
            codedoutputstreammicro.writeUInt32(7, pageSize);
        if (hasSyncPolicy)
            codedoutputstreammicro.writeUInt32(8, syncPolicy);
    }

    public int getCachedSize() {
        // Computes only on first use, so later field changes are not reflected until
        // getSerializedSize runs again.
        if (cachedSize < 0)
            getSerializedSize();
        return cachedSize;
    }

    public int getSerializedSize() {
        int size = 0;
        // Each present field costs one tag byte plus its varint value. For example, type 3 gives 1
        // + 1 = 2 bytes, and pageSize 300 gives 1 + 2 = 3 bytes because 300 needs two 7-bit
        // groups.
        if (hasType)
            size += CodedOutputStreamMicro.computeUInt32Size(1, type);
        if (hasBid)
            size += CodedOutputStreamMicro.computeUInt32Size(2, bid);
        if (hasCategory)
            size += CodedOutputStreamMicro.computeUInt32Size(3, category);
        if (hasStartTime)
            size += CodedOutputStreamMicro.computeUInt64Size(4, startTime);
        if (hasOrderType)
            size += CodedOutputStreamMicro.computeUInt32Size(5, orderType);
        if (hasStartPos)
            size += CodedOutputStreamMicro.computeUInt64Size(6, startPos);
        if (hasPageSize)
            size += CodedOutputStreamMicro.computeUInt32Size(7, pageSize);
        if (hasSyncPolicy)
            size += CodedOutputStreamMicro.computeUInt32Size(8, syncPolicy);
        cachedSize = size;
        return size;
    }

    public VelneliaCommonMessage$GetCollectionListMsgReq mergeFields(CodedInputStreamMicro codedinputstreammicro)
            throws IOException {
        do {
            // A tag packs field number and wire type as number * 8 + type, so the varint fields 1
            // to 8 arrive as 8, 16, 24 and so on up to 64.
            int tag = codedinputstreammicro.readTag();
            switch (tag) {
            default:
                // Unrecognised tags are skipped by parseUnknownField; when it returns false,
                // parsing stops and the fields read so far are kept.
                if (!parseUnknownField(codedinputstreammicro, tag))
                    return this;
                break;

            // readTag yields 0 at the end of the input, which ends the message.
            case 0:
                return this;

            case 8:
                setField(1, Integer.valueOf(codedinputstreammicro.readUInt32()));
                break;

            case 16:
                setField(2, Integer.valueOf(codedinputstreammicro.readUInt32()));
                break;

            case 24:
                setField(3, Integer.valueOf(codedinputstreammicro.readUInt32()));
                break;

            // Fields 4 and 6 are read as 64-bit varints and boxed as Long, matching the casts in
            // setField.
            case 32:
                setField(4, Long.valueOf(codedinputstreammicro.readUInt64()));
                break;

            case 40:
                setField(5, Integer.valueOf(codedinputstreammicro.readUInt32()));
                break;

            case 48:
                setField(6, Long.valueOf(codedinputstreammicro.readUInt64()));
                break;

            case 56:
                setField(7, Integer.valueOf(codedinputstreammicro.readUInt32()));
                break;

            case 64:
                setField(8, Integer.valueOf(codedinputstreammicro.readUInt32()));
                break;
            }
        } while (true);
    }

    public VelneliaCommonMessage$GetCollectionListMsgReq setField(int i, Object obj) {
        // Indexes outside 1 to 8 are ignored. The value must be an Integer, or a Long for 4 and 6,
        // or the cast throws ClassCastException; null throws NullPointerException on unboxing. A
        // field seen twice keeps the later value.
        switch (i) {
        case 1:
            hasType = true;
            type = ((Integer) obj).intValue();
            break;

        case 2:
            hasBid = true;
            bid = ((Integer) obj).intValue();
            break;

        case 3:
            hasCategory = true;
            category = ((Integer) obj).intValue();
            break;

        case 4:
            hasStartTime = true;
            startTime = ((Long) obj).longValue();
            break;

        case 5:
            hasOrderType = true;
            orderType = ((Integer) obj).intValue();
            break;

        case 6:
            hasStartPos = true;
            startPos = ((Long) obj).longValue();
            break;

        case 7:
            hasPageSize = true;
            pageSize = ((Integer) obj).intValue();
            break;

        case 8:
            hasSyncPolicy = true;
            syncPolicy = ((Integer) obj).intValue();
            break;
        }
        return this;
    }
}
