/*
 * Stand-in for the app's protobuf field runtime (com.tencent.mobileqq.pb): a double field.
 */
package com.tencent.mobileqq.pb;

public final class PBDoubleField extends PBPrimitiveField<Double> {

    public PBDoubleField(int tag) {
        super(tag, PBWire.Kind.DOUBLE, 0.0);
    }

    public double get() {
        return (Double) value;
    }

    public void set(double value) {
        put(value);
    }
}
