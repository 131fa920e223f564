/*
 * Stand-in for the app's protobuf field runtime (com.tencent.mobileqq.pb): a repeated scalar
 * field, one key and value per element. The element field given says the elements' kind.
 */
package com.tencent.mobileqq.pb;

public final class PBRepeatField<T> extends PBListField<T> {

    private final PBWire.Kind kind;

    public PBRepeatField(int tag, PBPrimitiveField<T> element) {
        super(tag);
        this.kind = element.kind;
    }

    @Override
    void writeTo(PBWire.Writer out) {
        for (T value : values) {
            out.write(tag, kind, value);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    void readFrom(PBWire.Reader in, int wireType) throws InvalidProtocolBufferMicroException {
        add((T) in.read(kind, wireType));
    }
}
