/*
 * Stand-in for the app's protobuf field runtime (com.tencent.mobileqq.pb): a uint32 field.
 */
package com.tencent.mobileqq.pb;

public final class PBUInt32Field extends PBPrimitiveField<Integer> {

    public PBUInt32Field(int tag) {
        super(tag, PBWire.Kind.UINT32, 0);
    }

    public int get() {
        return (Integer) value;
    }

    public void set(int value) {
        put(value);
    }
}
