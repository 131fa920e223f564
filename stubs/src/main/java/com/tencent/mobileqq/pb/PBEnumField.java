/*
 * Stand-in for the app's protobuf field runtime (com.tencent.mobileqq.pb): an enum field.
 */
package com.tencent.mobileqq.pb;

public final class PBEnumField extends PBPrimitiveField<Integer> {

    public PBEnumField(int tag) {
        super(tag, PBWire.Kind.ENUM, 0);
    }

    public int get() {
        return (Integer) value;
    }

    public void set(int value) {
        put(value);
    }
}
