/*
 * Describes a place as an optional name plus latitude, longitude and altitude floats. setField
 * raises each field's has-flag when mergeFields decodes it. writeTo and getSerializedSize include
 * only flagged fields, so a coordinate of 0.0 is sent only if its flag is set. getSerializedSize
 * caches its total for getCachedSize.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$LocationSummary extends MessageMicro {
    public static final int F_ALTITUDE = 4;

    public static final int F_LATITUDE = 2;

    public static final int F_LONGITUDE = 3;

    public static final int F_NAME = 1;

    public boolean hasName;
    public String name = "";
    public boolean hasLatitude;
    /**
     * 0.0 is only the local default; an unset coordinate is absent on the wire, not zero.
     */
    public float latitude = 0.0F;
    public boolean hasLongitude;
    public float longitude = 0.0F;
    public boolean hasAltitude;
    public float altitude = 0.0F;
    private int cachedSize = -1;

    public MessageMicro mergeFrom(CodedInputStreamMicro codedinputstreammicro)
            throws IOException {
        return mergeFields(codedinputstreammicro);
    }

    public void writeTo(CodedOutputStreamMicro codedoutputstreammicro)
            throws IOException {
        if (hasName)
            codedoutputstreammicro.writeString(1, name);
        // Floats use the fixed 32-bit wire type, which takes four bytes regardless of value.
        if (hasLatitude)
            codedoutputstreammicro.writeFloat(2, latitude);
        if (hasLongitude)
            codedoutputstreammicro.writeFloat(3, longitude);
        if (hasAltitude)
            codedoutputstreammicro.writeFloat(4, altitude);
    }

    public int getCachedSize() {
        if (cachedSize < 0)
            getSerializedSize();
        return cachedSize;
    }

    public int getSerializedSize() {
        int size = 0;
        if (hasName)
            size += CodedOutputStreamMicro.computeStringSize(1, name);
        // Each float costs 1 tag byte + 4 bytes = 5. A name "ab" adds 1 + 1 + 2 = 4, so all four
        // fields with that name total 19 bytes.
        if (hasLatitude)
            size += CodedOutputStreamMicro.computeFloatSize(2, latitude);
        if (hasLongitude)
            size += CodedOutputStreamMicro.computeFloatSize(3, longitude);
        if (hasAltitude)
            size += CodedOutputStreamMicro.computeFloatSize(4, altitude);
        cachedSize = size;
        return size;
    }

    public VelneliaCommonMessage$LocationSummary mergeFields(CodedInputStreamMicro codedinputstreammicro)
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

            case 10:
                setField(1, codedinputstreammicro.readString());
                break;

            // Tags 21, 29 and 37 are fields 2, 3 and 4 with wire type 5 (number * 8 + 5), the
            // fixed 32-bit type. A float sent with another wire type falls through to
            // parseUnknownField instead.
            case 21:
                setField(2, Float.valueOf(codedinputstreammicro.readFloat()));
                break;

            case 29:
                setField(3, Float.valueOf(codedinputstreammicro.readFloat()));
                break;

            case 37:
                setField(4, Float.valueOf(codedinputstreammicro.readFloat()));
                break;
            }
        } while (true);
    }

    public VelneliaCommonMessage$LocationSummary setField(int i, Object obj) {
        // Values must be a String for index 1 and a Float for indexes 2 to 4; other indexes are
        // ignored.
        switch (i) {
        case 1:
            hasName = true;
            name = (String) obj;
            break;

        case 2:
            hasLatitude = true;
            latitude = ((Float) obj).floatValue();
            break;

        case 3:
            hasLongitude = true;
            longitude = ((Float) obj).floatValue();
            break;

        case 4:
            hasAltitude = true;
            altitude = ((Float) obj).floatValue();
            break;
        }
        return this;
    }
}
