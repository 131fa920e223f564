/*
 * Stand-in for the app's protobuf field runtime (com.tencent.mobileqq.pb): a uint64 field.
 */
package com.tencent.mobileqq.pb;

public final class PBUInt64Field extends PBPrimitiveField<Long> {

    public PBUInt64Field(int tag) {
        super(tag, PBWire.Kind.UINT64, 0L);
    }

    public long get() {
        return (Long) value;
    }

    public void set(long value) {
        put(value);
    }
}
