/*
 * Stand-in for the app's protobuf field runtime (com.tencent.mobileqq.pb): an int32 field.
 */
package com.tencent.mobileqq.pb;

public final class PBInt32Field extends PBPrimitiveField<Integer> {

    public PBInt32Field(int tag) {
        super(tag, PBWire.Kind.INT32, 0);
    }

    public int get() {
        return (Integer) value;
    }

    public void set(int value) {
        put(value);
    }
}
