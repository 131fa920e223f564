/*
 * Stand-in for the MSF client library's TEA cipher (com.tencent.qphone.base.util), which cannot
 * be had. A 16-byte key; data is prefixed with its length, padded to whole 8-byte blocks and
 * chained (each block XORed with the previous cipher block) through 32 TEA rounds. decrypt gives
 * null for data that was not made by encrypt with the same key.
 */
package com.tencent.qphone.base.util;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class Cryptor {

    private static final int DELTA = 0x9E3779B9;

    private static int[] keyWords(byte[] key) {
        ByteBuffer k = ByteBuffer.wrap(Arrays.copyOf(key, 16));
        return new int[] {k.getInt(), k.getInt(), k.getInt(), k.getInt()};
    }

    private static long block(long v, int[] k, boolean encrypt) {
        int y = (int) (v >>> 32);
        int z = (int) v;
        int sum = encrypt ? 0 : DELTA * 32;
        for (int i = 0; i < 32; i++) {
            if (encrypt) {
                sum += DELTA;
                y += ((z << 4) + k[0]) ^ (z + sum) ^ ((z >>> 5) + k[1]);
                z += ((y << 4) + k[2]) ^ (y + sum) ^ ((y >>> 5) + k[3]);
            } else {
                z -= ((y << 4) + k[2]) ^ (y + sum) ^ ((y >>> 5) + k[3]);
                y -= ((z << 4) + k[0]) ^ (z + sum) ^ ((z >>> 5) + k[1]);
                sum -= DELTA;
            }
        }
        return ((long) y << 32) | (z & 0xFFFFFFFFL);
    }

    public byte[] encrypt(byte[] data, byte[] key) {
        int[] k = keyWords(key);
        ByteBuffer plain = ByteBuffer.allocate((data.length + 4 + 7) / 8 * 8);
        plain.putInt(data.length).put(data).rewind();
        ByteBuffer out = ByteBuffer.allocate(plain.capacity());
        long previous = 0;
        while (plain.hasRemaining()) {
            previous = block(plain.getLong() ^ previous, k, true);
            out.putLong(previous);
        }
        return out.array();
    }

    public byte[] decrypt(byte[] data, byte[] key) {
        if (data == null || data.length == 0 || data.length % 8 != 0) {
            return null;
        }
        int[] k = keyWords(key);
        ByteBuffer in = ByteBuffer.wrap(data);
        ByteBuffer plain = ByteBuffer.allocate(data.length);
        long previous = 0;
        while (in.hasRemaining()) {
            long c = in.getLong();
            plain.putLong(block(c, k, false) ^ previous);
            previous = c;
        }
        int length = plain.getInt(0);
        if (length < 0 || length > data.length - 4) {
            return null;
        }
        return Arrays.copyOfRange(plain.array(), 4, 4 + length);
    }
}
