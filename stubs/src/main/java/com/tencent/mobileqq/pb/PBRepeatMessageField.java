/*
 * Stand-in for the app's protobuf field runtime (com.tencent.mobileqq.pb): a repeated message
 * field, one embedded message per element.
 */
package com.tencent.mobileqq.pb;

public final class PBRepeatMessageField<T extends MessageMicro<T>> extends PBListField<T> {

    private final Class<T> type;

    public PBRepeatMessageField(int tag, Class<T> type) {
        super(tag);
        this.type = type;
    }

    @Override
    void writeTo(PBWire.Writer out) {
        for (T value : values) {
            out.writeBytes(tag, value.toByteArray());
        }
    }

    @Override
    void readFrom(PBWire.Reader in, int wireType) throws InvalidProtocolBufferMicroException {
        if (wireType != 2) {
            throw new InvalidProtocolBufferMicroException("wire type " + wireType + " for a message field");
        }
        T value;
        try {
            value = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type + " needs a public no-argument constructor", e);
        }
        value.mergeFrom(in.lengthDelimited());
        add(value);
    }
}
