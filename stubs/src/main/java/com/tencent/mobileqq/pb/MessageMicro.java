/*
 * Stand-in for the app's protobuf field runtime (com.tencent.mobileqq.pb): the base of every
 * message. A message's fields are its public PBField members, each made with its field number; an
 * embedded message is itself such a field (give it its number with field(tag, message)), written
 * when it is set.
 */
package com.tencent.mobileqq.pb;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class MessageMicro<T extends MessageMicro<T>> extends PBField<T> {

    private static final Map<Class<?>, Field[]> FIELDS = new ConcurrentHashMap<>();

    protected MessageMicro() {
        super(0);
    }

    /** The embedded message as field number tag of its outer message. */
    public static <M extends MessageMicro<M>> M field(int tag, M message) {
        message.tag = tag;
        return message;
    }

    private List<PBField<?>> fields() {
        Field[] members = FIELDS.computeIfAbsent(getClass(), type -> {
            List<Field> list = new ArrayList<>();
            for (Field f : type.getFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && PBField.class.isAssignableFrom(f.getType())) {
                    list.add(f);
                }
            }
            return list.toArray(new Field[0]);
        });
        List<PBField<?>> out = new ArrayList<>(members.length);
        try {
            for (Field f : members) {
                out.add((PBField<?>) f.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        return (T) this;
    }

    /** Takes over the values of message (a copy) and is set. */
    public void set(T message) {
        clear();
        try {
            mergeFrom(message.toByteArray());
        } catch (InvalidProtocolBufferMicroException e) {
            throw new IllegalStateException(e);
        }
        has = true;
    }

    @Override
    public void clear() {
        for (PBField<?> f : fields()) {
            f.clear();
        }
        has = false;
    }

    public byte[] toByteArray() {
        PBWire.Writer out = new PBWire.Writer();
        for (PBField<?> f : fields()) {
            f.writeTo(out);
        }
        return out.toByteArray();
    }

    /** Reads the fields that data holds into this message, which it returns; the message is then set. */
    @SuppressWarnings("unchecked")
    public T mergeFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        List<PBField<?>> fields = fields();
        PBWire.Reader in = new PBWire.Reader(data);
        while (!in.atEnd()) {
            int key = (int) in.varint();
            PBField<?> target = null;
            for (PBField<?> f : fields) {
                if (f.tag == key >>> 3) {
                    target = f;
                }
            }
            if (target == null) {
                in.skip(key & 7);
            } else {
                target.readFrom(in, key & 7);
            }
        }
        has = true;
        return (T) this;
    }

    @Override
    void writeTo(PBWire.Writer out) {
        if (has) {
            out.writeBytes(tag, toByteArray());
        }
    }

    @Override
    void readFrom(PBWire.Reader in, int wireType) throws InvalidProtocolBufferMicroException {
        if (wireType != 2) {
            throw new InvalidProtocolBufferMicroException("wire type " + wireType + " for a message field");
        }
        mergeFrom(in.lengthDelimited());
        has = true;
    }
}
