/*
 * Stand-in for the app's protobuf field runtime (com.tencent.mobileqq.pb): an int64 field.
 */
package com.tencent.mobileqq.pb;

public final class PBInt64Field extends PBPrimitiveField<Long> {

    public PBInt64Field(int tag) {
        super(tag, PBWire.Kind.INT64, 0L);
    }

    public long get() {
        return (Long) value;
    }

    public void set(long value) {
        put(value);
    }
}
