/*
 * Stand-in for the app's protobuf field runtime (com.tencent.mobileqq.pb): a string field.
 */
package com.tencent.mobileqq.pb;

public final class PBStringField extends PBPrimitiveField<String> {

    public PBStringField(int tag) {
        super(tag, PBWire.Kind.STRING, "");
    }

    public String get() {
        return (String) value;
    }

    public void set(String value) {
        put(value);
    }
}
