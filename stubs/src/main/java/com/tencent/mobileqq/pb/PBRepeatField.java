/*
 * Stand-in for the app's protobuf field runtime (com.tencent.mobileqq.pb): a repeated scalar
 * field, one key and value per element. The element field given says the elements' kind.
 */
package com.tencent.mobileqq.pb;

import java.util.ArrayList;
import java.util.List;

public final class PBRepeatField<T> extends PBField<List<T>> {

    private final PBWire.Kind kind;
    private final List<T> values = new ArrayList<>();

    public PBRepeatField(int tag, PBPrimitiveField<T> element) {
        super(tag);
        this.kind = element.kind;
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
            out.write(tag, kind, value);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    void readFrom(PBWire.Reader in, int wireType) throws InvalidProtocolBufferMicroException {
        add((T) in.read(kind, wireType));
    }
}
