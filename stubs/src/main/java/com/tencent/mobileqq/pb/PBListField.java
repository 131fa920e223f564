/*
 * Stand-in for the app's protobuf field runtime (com.tencent.mobileqq.pb): the elements of a
 * repeated field, set while it holds any.
 */
package com.tencent.mobileqq.pb;

import java.util.ArrayList;
import java.util.List;

public abstract class PBListField<T> extends PBField<List<T>> {

    final List<T> values = new ArrayList<>();

    PBListField(int tag) {
        super(tag);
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
}
