/*
 * Stand-in for the app's protobuf field runtime (com.tencent.mobileqq.pb): a bytes field.
 */
package com.tencent.mobileqq.pb;

public final class PBBytesField extends PBPrimitiveField<ByteStringMicro> {

    public PBBytesField(int tag) {
        super(tag, PBWire.Kind.BYTES, ByteStringMicro.EMPTY);
    }

    public ByteStringMicro get() {
        return (ByteStringMicro) value;
    }

    public void set(ByteStringMicro value) {
        put(value);
    }
}
