/*
 * Stand-in for the app's protobuf field runtime (com.tencent.mobileqq.pb): a repeated message
 * field, one embedded message per element.
 */
package com.tencent.mobileqq.pb;

import java.util.ArrayList;
import java.util.List;

public final class PBRepeatMessageField<T extends MessageMicro<T>> extends PBField<List<T>> {

    private final Class<T> type;
    private final List<T> values = new ArrayList<>();

    public PBRepeatMessageField(int tag, Class<T> type) {
        super(tag);
        this.type = type;
    }

    public void add(T value) {
        values.add(value);
        has = true;
    }

    public T get(int index) {
        return values.get(index);
    }

    public List<T> get() {
        return values;
    }

    public void set(List<T> list) {
        values.clear();
        values.addAll(list);
        has = !values.isEmpty();
    }

    public int size() {
        return values.size();
    }

    @Override
    public void clear() {
        values.clear();
        has = false;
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
