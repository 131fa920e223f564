/*
 * Stand-in for the app's protobuf field runtime (com.tencent.mobileqq.pb): a bool field.
 */
package com.tencent.mobileqq.pb;

public final class PBBoolField extends PBPrimitiveField<Boolean> {

    public PBBoolField(int tag) {
        super(tag, PBWire.Kind.BOOL, false);
    }

    public boolean get() {
        return (Boolean) value;
    }

    public void set(boolean value) {
        put(value);
    }
}
