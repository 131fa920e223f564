/*
 * Stand-in for the TAF JCE runtime (com.qq.taf.jce), which cannot be had. Each value is written
 * as a head byte (tag << 4 | type; a tag of 15 or more takes a second byte) followed by the value
 * in big-endian order. A null value is not written, so it reads back as missing.
 */
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }

    void writeHead(byte type, int tag) {
        try {
            if (tag < 15) {
                out.writeByte((tag << 4) | type);
            } else {
                out.writeByte(0xF0 | type);
                out.writeByte(tag);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(byte v, int tag) {
        if (v == 0) {
            writeHead(JceStruct.ZERO, tag);
        } else {
            writeHead(JceStruct.BYTE, tag);
            bytes.write(v);
        }
    }

    /**
     * Always writes the INT type and four bytes, where the JCE runtime writes the smallest type
     * that holds the value (zero, byte, short or int).
     */
    public void write(int v, int tag) {
        writeHead(JceStruct.INT, tag);
        try {
            out.writeInt(v);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Always writes eight bytes, where the JCE runtime narrows a long to the smallest type that
     * holds it.
     */
    public void write(long v, int tag) {
        writeHead(JceStruct.LONG, tag);
        try {
            out.writeLong(v);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(String v, int tag) {
        if (v == null) {
            return;
        }
        byte[] data = v.getBytes(StandardCharsets.UTF_8);
        try {
            if (data.length < 256) {
                writeHead(JceStruct.STRING1, tag);
                out.writeByte(data.length);
            } else {
                writeHead(JceStruct.STRING4, tag);
                out.writeInt(data.length);
            }
            out.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(byte[] v, int tag) {
        if (v == null) {
            return;
        }
        writeHead(JceStruct.SIMPLE_LIST, tag);
        writeHead(JceStruct.BYTE, 0);
        write(v.length, 0);
        bytes.write(v, 0, v.length);
    }

    public void write(Map v, int tag) {
        if (v == null) {
            return;
        }
        writeHead(JceStruct.MAP, tag);
        write(v.size(), 0);
        for (Object o : v.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            write(e.getKey(), 0);
            write(e.getValue(), 1);
        }
    }

    public void write(Collection v, int tag) {
        if (v == null) {
            return;
        }
        writeHead(JceStruct.LIST, tag);
        write(v.size(), 0);
        for (Object o : v) {
            write(o, 0);
        }
    }

    public void write(JceStruct v, int tag) {
        if (v == null) {
            return;
        }
        writeHead(JceStruct.STRUCT_BEGIN, tag);
        v.writeTo(this);
        writeHead(JceStruct.STRUCT_END, 0);
    }

    public void write(Object v, int tag) {
        if (v instanceof Byte) {
            write(((Byte) v).byteValue(), tag);
        } else if (v instanceof Integer) {
            write(((Integer) v).intValue(), tag);
        } else if (v instanceof Long) {
            write(((Long) v).longValue(), tag);
        } else if (v instanceof String) {
            write((String) v, tag);
        } else if (v instanceof byte[]) {
            write((byte[]) v, tag);
        } else if (v instanceof Map) {
            write((Map) v, tag);
        } else if (v instanceof Collection) {
            write((Collection) v, tag);
        } else if (v instanceof JceStruct) {
            write((JceStruct) v, tag);
        } else if (v != null) {
            // Short, Float, Double and Boolean values end here, though the JCE runtime writes
            // them.
            throw new IllegalArgumentException("JCE cannot write " + v.getClass().getName());
        }
    }
}
