/*
 * Stand-in for the app's protobuf field runtime (com.tencent.mobileqq.pb): the protobuf wire
 * format. A key is the field number << 3 | wire type; integers and booleans are varints (wire type
 * 0, a negative int32 sign-extended to ten bytes), doubles are eight little-endian bytes (1), and
 * strings, bytes and embedded messages are length-delimited (2).
 */
package com.tencent.mobileqq.pb;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

final class PBWire {

    enum Kind { INT32, UINT32, INT64, UINT64, BOOL, ENUM, DOUBLE, STRING, BYTES }

    private PBWire() {
    }

    static final class Writer {

        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        byte[] toByteArray() {
            return out.toByteArray();
        }

        private void varint(long value) {
            while ((value & ~0x7FL) != 0) {
                out.write((int) ((value & 0x7F) | 0x80));
                value >>>= 7;
            }
            out.write((int) value);
        }

        void writeBytes(int tag, byte[] data) {
            varint(tag << 3 | 2);
            varint(data.length);
            out.write(data, 0, data.length);
        }

        void write(int tag, Kind kind, Object value) {
            switch (kind) {
                case STRING:
                    writeBytes(tag, ((String) value).getBytes(StandardCharsets.UTF_8));
                    return;
                case BYTES:
                    writeBytes(tag, ((ByteStringMicro) value).toByteArray());
                    return;
                case DOUBLE:
                    varint(tag << 3 | 1);
                    long bits = Double.doubleToLongBits((Double) value);
                    for (int i = 0; i < 8; i++) {
                        out.write((int) (bits >>> (8 * i)));
                    }
                    return;
                default:
                    varint(tag << 3);
                    varint(kind == Kind.BOOL ? ((Boolean) value ? 1 : 0)
                            : kind == Kind.UINT32 ? ((Integer) value) & 0xFFFFFFFFL
                            : ((Number) value).longValue());
            }
        }
    }

    static final class Reader {

        private final byte[] data;
        private int pos;

        Reader(byte[] data) {
            this.data = data;
        }

        boolean atEnd() {
            return pos >= data.length;
        }

        private byte[] raw(int size) throws InvalidProtocolBufferMicroException {
            if (size < 0 || size > data.length - pos) {
                throw new InvalidProtocolBufferMicroException("truncated message");
            }
            byte[] out = new byte[size];
            System.arraycopy(data, pos, out, 0, size);
            pos += size;
            return out;
        }

        long varint() throws InvalidProtocolBufferMicroException {
            long result = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (pos >= data.length) {
                    throw new InvalidProtocolBufferMicroException("truncated message");
                }
                byte b = data[pos++];
                result |= (long) (b & 0x7F) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
            }
            throw new InvalidProtocolBufferMicroException("malformed varint");
        }

        byte[] lengthDelimited() throws InvalidProtocolBufferMicroException {
            return raw((int) varint());
        }

        /** Skips a value of the wire type. */
        void skip(int wireType) throws InvalidProtocolBufferMicroException {
            switch (wireType) {
                case 0: varint(); break;
                case 1: raw(8); break;
                case 2: lengthDelimited(); break;
                case 5: raw(4); break;
                // Wire types 3 and 4 (the start and end of a group) throw here, so a message that
                // holds a field this message does not know, sent as a group, fails to parse,
                // whereas under the protobuf wire format a parser skips a group up to its end key.
                default: throw new InvalidProtocolBufferMicroException("invalid wire type " + wireType);
            }
        }

        Object read(Kind kind, int wireType) throws InvalidProtocolBufferMicroException {
            int expected = kind == Kind.STRING || kind == Kind.BYTES ? 2 : kind == Kind.DOUBLE ? 1 : 0;
            if (wireType != expected) {
                throw new InvalidProtocolBufferMicroException("wire type " + wireType + " for a " + kind + " field");
            }
            switch (kind) {
                case STRING: return new String(lengthDelimited(), StandardCharsets.UTF_8);
                case BYTES: return ByteStringMicro.copyFrom(lengthDelimited());
                case DOUBLE:
                    byte[] b = raw(8);
                    long bits = 0;
                    for (int i = 7; i >= 0; i--) {
                        bits = bits << 8 | (b[i] & 0xFF);
                    }
                    return Double.longBitsToDouble(bits);
                case BOOL: return varint() != 0;
                case INT64:
                case UINT64: return varint();
                default: return (int) varint();
            }
        }
    }
}
