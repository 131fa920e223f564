/*
 * Stand-in for the app's protobuf field runtime (com.tencent.mobileqq.pb): a field holding one
 * scalar value, written as its wire kind says.
 */
package com.tencent.mobileqq.pb;

public abstract class PBPrimitiveField<T> extends PBField<T> {

    final PBWire.Kind kind;
    private final Object defaultValue;
    Object value;

    PBPrimitiveField(int tag, PBWire.Kind kind, Object defaultValue) {
        super(tag);
        this.kind = kind;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    void put(Object value) {
        this.value = value;
        has = true;
    }

    @Override
    public void clear() {
        value = defaultValue;
        has = false;
    }

    @Override
    void writeTo(PBWire.Writer out) {
        if (has) {
            out.write(tag, kind, value);
        }
    }

    @Override
    void readFrom(PBWire.Reader in, int wireType) throws InvalidProtocolBufferMicroException {
        put(in.read(kind, wireType));
    }
}
