/*
 * Stand-in for the app's protobuf field runtime (com.tencent.mobileqq.pb), which no registry
 * serves: a field of a message, with its field number and whether it is set. A message writes the
 * fields that are set and reads back each field it knows by number, skipping the others.
 */
package com.tencent.mobileqq.pb;

public abstract class PBField<T> {

    int tag;
    boolean has;

    protected PBField(int tag) {
        this.tag = tag;
    }

    public boolean has() {
        return has;
    }

    public void setHasFlag(boolean has) {
        this.has = has;
    }

    /** Back to the default value, not set. */
    public abstract void clear();

    abstract void writeTo(PBWire.Writer out);

    abstract void readFrom(PBWire.Reader in, int wireType) throws InvalidProtocolBufferMicroException;
}
