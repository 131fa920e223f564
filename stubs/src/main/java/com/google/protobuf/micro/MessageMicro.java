/*
 * Stand-in for the protobuf "micro" runtime (com.google.protobuf.micro), which no registry serves:
 * the base of every generated message. Fields travel as varints and length-delimited values.
 */
package com.google.protobuf.micro;

import java.io.IOException;

public abstract class MessageMicro {

    /* A message without fields (the defaults below) writes nothing and skips every field it reads. */
    public int getCachedSize() {
        // Nothing is cached here: each call works the size out again, where the micro runtime
        // returns the size stored by the last getSerializedSize call.
        return getSerializedSize();
    }

    public int getSerializedSize() {
        return 0;
    }

    public void writeTo(CodedOutputStreamMicro output) throws IOException {
    }

    public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        int tag;
        while ((tag = input.readTag()) != 0 && parseUnknownField(input, tag)) {
        }
        return this;
    }

    /** Skips the field that tag starts; false ends parsing (an end-group tag). */
    protected boolean parseUnknownField(CodedInputStreamMicro input, int tag) {
        return input.skipField(tag);
    }

    public final MessageMicro mergeFrom(byte[] data) {
        try {
            return mergeFrom(new CodedInputStreamMicro(data));
        } catch (IOException e) {
            throw new InvalidProtocolBufferMicroException(e.getMessage());
        }
    }

    public final byte[] toByteArray() {
        CodedOutputStreamMicro output = new CodedOutputStreamMicro();
        try {
            writeTo(output);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return output.toByteArray();
    }
}
