/*
 * Stand-in for the TAF JCE runtime (com.qq.taf.jce), which cannot be had. Reads what
 * JceOutputStream writes. Fields are looked up by tag in ascending order: lower tags that are not
 * asked for are skipped, and a tag that is missing gives back the value passed in, or a
 * JceDecodeException when the field is required.
 */
package com.qq.taf.jce;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JceInputStream {

    private final ByteBuffer buf;
    private int headType;
    private int headTag;

    public JceInputStream(byte[] data) {
        buf = ByteBuffer.wrap(data);
    }

    private void readHead() {
        int b = buf.get() & 0xFF;
        headType = b & 0x0F;
        headTag = b >> 4;
        if (headTag == 15) {
            headTag = buf.get() & 0xFF;
        }
    }

    /** Moves to the field with this tag and reads its head; leaves the stream as it was if absent. */
    private boolean skipToTag(int tag) {
        while (buf.hasRemaining()) {
            int mark = buf.position();
            readHead();
            if (headType == JceStruct.STRUCT_END || headTag > tag) {
                buf.position(mark);
                return false;
            }
            if (headTag == tag) {
                return true;
            }
            skipField(headType);
        }
        return false;
    }

    private boolean find(int tag, boolean required) {
        if (skipToTag(tag)) {
            return true;
        }
        if (required) {
            throw new JceDecodeException("require field not exist, tag: " + tag);
        }
        return false;
    }

    private void skipField(int type) {
        switch (type) {
            case JceStruct.BYTE: buf.get(); break;
            case 1: buf.getShort(); break;
            case JceStruct.INT: case 4: buf.getInt(); break;
            case JceStruct.LONG: case 5: buf.getLong(); break;
            case JceStruct.STRING1: skipBytes(buf.get() & 0xFF); break;
            case JceStruct.STRING4: skipBytes(buf.getInt()); break;
            case JceStruct.MAP: case JceStruct.LIST: {
                int n = read(0, 0, true) * (type == JceStruct.MAP ? 2 : 1);
                for (int i = 0; i < n; i++) {
                    readHead();
                    skipField(headType);
                }
                break;
            }
            case JceStruct.STRUCT_BEGIN:
                do {
                    readHead();
                    skipField(headType);
                } while (headType != JceStruct.STRUCT_END);
                break;
            case JceStruct.STRUCT_END: case JceStruct.ZERO: break;
            case JceStruct.SIMPLE_LIST:
                readHead();
                skipBytes(read(0, 0, true));
                break;
            default:
                throw new JceDecodeException("invalid type " + type);
        }
    }

    private void skipBytes(int n) {
        buf.position(buf.position() + n);
    }

    private long readNumber() {
        switch (headType) {
            case JceStruct.ZERO: return 0;
            case JceStruct.BYTE: return buf.get();
            case 1: return buf.getShort();
            case JceStruct.INT: return buf.getInt();
            case JceStruct.LONG: return buf.getLong();
            default: throw new JceDecodeException("type mismatch: number expected, got " + headType);
        }
    }

    public byte read(byte v, int tag, boolean required) {
        // Any integer type is read and cast down to a byte here, where the JCE runtime rejects a
        // type wider than byte.
        return find(tag, required) ? (byte) readNumber() : v;
    }

    public int read(int v, int tag, boolean required) {
        // A long field is accepted here and truncated to int, where the JCE runtime throws a type
        // mismatch.
        return find(tag, required) ? (int) readNumber() : v;
    }

    public long read(long v, int tag, boolean required) {
        return find(tag, required) ? readNumber() : v;
    }

    public String readString(int tag, boolean required) {
        if (!find(tag, required)) {
            return null;
        }
        int len;
        if (headType == JceStruct.STRING1) {
            len = buf.get() & 0xFF;
        } else if (headType == JceStruct.STRING4) {
            len = buf.getInt();
        } else {
            throw new JceDecodeException("type mismatch: string expected, got " + headType);
        }
        byte[] data = new byte[len];
        buf.get(data);
        return new String(data, StandardCharsets.UTF_8);
    }

    public byte[] read(byte[] v, int tag, boolean required) {
        if (!find(tag, required)) {
            return v;
        }
        if (headType != JceStruct.SIMPLE_LIST) {
            throw new JceDecodeException("type mismatch: bytes expected, got " + headType);
        }
        readHead();
        byte[] data = new byte[read(0, 0, true)];
        buf.get(data);
        return data;
    }

    /** The prototype's first entry gives the key and value types; its content is not copied. */
    public Map read(Map v, int tag, boolean required) {
        if (!find(tag, required)) {
            return v;
        }
        if (headType != JceStruct.MAP) {
            throw new JceDecodeException("type mismatch: map expected, got " + headType);
        }
        Map.Entry proto = (Map.Entry) v.entrySet().iterator().next();
        int n = read(0, 0, true);
        Map result = new HashMap();
        for (int i = 0; i < n; i++) {
            Object key = read(proto.getKey(), 0, true);
            result.put(key, read(proto.getValue(), 1, true));
        }
        return result;
    }

    /** The prototype's first element gives the element type; its content is not copied. */
    public List read(List v, int tag, boolean required) {
        if (!find(tag, required)) {
            return v;
        }
        if (headType != JceStruct.LIST) {
            throw new JceDecodeException("type mismatch: list expected, got " + headType);
        }
        int n = read(0, 0, true);
        List result = new ArrayList();
        for (int i = 0; i < n; i++) {
            result.add(read(v.get(0), 0, true));
        }
        return result;
    }

    /** Reads into a new instance of the prototype's class. */
    public JceStruct read(JceStruct v, int tag, boolean required) {
        if (!find(tag, required)) {
            return null;
        }
        if (headType != JceStruct.STRUCT_BEGIN) {
            throw new JceDecodeException("type mismatch: struct expected, got " + headType);
        }
        JceStruct result;
        try {
            result = v.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JceDecodeException("cannot create " + v.getClass().getName());
        }
        result.readFrom(this);
        skipField(JceStruct.STRUCT_BEGIN);
        return result;
    }

    /** Reads a value of the prototype's type. */
    public Object read(Object v, int tag, boolean required) {
        if (v instanceof Byte) {
            return read(((Byte) v).byteValue(), tag, required);
        } else if (v instanceof Integer) {
            return read(((Integer) v).intValue(), tag, required);
        } else if (v instanceof Long) {
            return read(((Long) v).longValue(), tag, required);
        } else if (v instanceof String) {
            return readString(tag, required);
        } else if (v instanceof byte[]) {
            return read((byte[]) v, tag, required);
        } else if (v instanceof Map) {
            return read((Map) v, tag, required);
        } else if (v instanceof List) {
            return read((List) v, tag, required);
        } else if (v instanceof JceStruct) {
            return read((JceStruct) v, tag, required);
        }
        // Short, Float, Double, Boolean and arrays other than byte[] end here, though the JCE
        // runtime reads them.
        throw new JceDecodeException("JCE cannot read " + v);
    }
}
