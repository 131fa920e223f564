/*
 * Computes the MD5 digest of a byte array in plain Java and can render it as 32 uppercase hex
 * digits. computeDigest resets the state and feeds the bytes through updateFromStream in 64-byte
 * blocks. Then finish appends the padding and the bit length and encodes the four registers as the
 * 16-byte result. The registers, bit count, partial-block buffer and digest are per-instance
 * fields shared by these methods, so one instance must not be used by two threads at once. md5Hex
 * creates a fresh hasher for each string, which it encodes as ISO-8859-1 bytes.
 */
package com.tencent.download.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class Md5Hasher
{

    /**
     * The MD5 padding is a 0x80 byte (a single 1 bit) followed by zeros; finish uses between 1 and
     * 64 bytes of it.
     */
    static final byte[] PADDING = { -128, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0 };

    /**
     * Holds the four 32-bit chaining words in longs; only their low 32 bits matter, because each
     * step rotates in int arithmetic and encodeWords masks each byte.
     */
    private final long[] registers = new long[4];

    /**
     * Holds the message length in bits: index 0 is the low part, and index 1 takes its carries
     * plus the high bits of each length added.
     */
    private final long[] bitCount = new long[2];

    /**
     * Holds the bytes of the current incomplete 64-byte block until a full block can be
     * transformed.
     */
    private final byte[] buffer = new byte[64];

    /**
     * computeDigest returns this array itself, so a later call on the same instance overwrites an
     * array a caller may still hold.
     */
    private final byte[] digest = new byte[16];

    public Md5Hasher()
    {
        reset();
    }

    public byte[] computeDigest(byte data[])
    {
        final InputStream inputStream = new ByteArrayInputStream(data);
        reset();
        updateFromStream(inputStream, data.length);
        finish();
        return digest;
    }

    private void reset()
    {
        bitCount[0] = 0L;
        bitCount[1] = 0L;
        // Sets the standard MD5 initial register values and zeroes the bit count, so a hasher can
        // be reused for a new message.
        registers[0] = 0x67452301L;
        registers[1] = 0xefcdab89L;
        registers[2] = 0x98badcfeL;
        registers[3] = 0x10325476L;
    }

    /**
     * These are long-width versions of the MD5 auxiliary functions, where XOR with all ones is
     * bitwise NOT; any high bits they produce are dropped by the int casts in the step methods.
     */
    private long roundF(long x, long y, long z)
    {
        return x & y | (x ^ 0xffffffffffffffffL) & z;
    }

    private long roundG(long x, long y, long z)
    {
        return x & z | y & (z ^ 0xffffffffffffffffL);
    }

    private long roundH(long x, long y, long z)
    {
        return x ^ y ^ z;
    }

    private long roundI(long x, long y, long z)
    {
        return y ^ (x | z ^ 0xffffffffffffffffL);
    }

    private long stepF(long a, long b, long c, long d, long x, long s, long t)
    {
        long sum = a + roundF(b, c, d) + x + t;
        // The sum is cut to 32 bits, rotated left by s using int shifts (>>> fills the vacated
        // bits with zeros), and added to b; later casts and masks absorb any bits above 32.
        return b + (((int) sum << (int) s) | ((int) sum >>> (int) (32L - s)));
    }

    private long stepG(long a, long b, long c, long d, long x, long s, long t)
    {
        long sum = a + roundG(b, c, d) + x + t;
        return b + (((int) sum << (int) s) | ((int) sum >>> (int) (32L - s)));
    }

    private long stepH(long a, long b, long c, long d, long x, long s, long t)
    {
        long sum = a + roundH(b, c, d) + x + t;
        return b + (((int) sum << (int) s) | ((int) sum >>> (int) (32L - s)));
    }

    private long stepI(long a, long b, long c, long d, long x, long s, long t)
    {
        long sum = a + roundI(b, c, d) + x + t;
        return b + (((int) sum << (int) s) | ((int) sum >>> (int) (32L - s)));
    }

    private boolean updateFromStream(InputStream inputStream, long dataSize)
    {
        byte data[] = new byte[64];
        // index is the number of bytes already waiting in buffer, taken from the bit count modulo
        // 64 bytes before the new length is added.
        int index = (int) (bitCount[0] >>> 3) & 63;
        // If the low word wraps below the added bit count, a carry goes into bitCount[1], which
        // also receives dataSize >>> 29, the part of the bit length above the low word.
        if ((bitCount[0] += dataSize << 3) < dataSize << 3)
            bitCount[1]++;
        bitCount[1] += dataSize >>> 29;
        int partLen = 64 - index;
        // When there is enough input to fill the pending block, that block is completed from the
        // stream and transformed, then whole 64-byte blocks are read and transformed directly.
        // Example, 100 bytes into an empty state: 64 bytes fill the first block, 64 + 63 < 100
        // fails, and the last 36 bytes are buffered.
        if (dataSize >= partLen)
        {
            byte dataFirst[] = new byte[partLen];
            try
            {
                inputStream.read(dataFirst, 0, partLen);
            }
            catch (Exception e)
            {
                return false;
            }
            copyBytes(buffer, dataFirst, index, 0, partLen);
            transformBlock(buffer);
            for (; partLen + 63 < dataSize; partLen += 64)
            {
                try
                {
                    inputStream.read(data);
                }
                catch (Exception e)
                {
                    return false;
                }
                transformBlock(data);
            }

            index = 0;
        } else
        {
            // Too little input to complete a block, so all of it is appended after the index bytes
            // already buffered.
            partLen = 0;
        }
        // dataSize - partLen is the tail after the last full block, always between 0 and 63 bytes.
        byte[] dataLast = new byte[(int) (dataSize - partLen)];
        try
        {
            inputStream.read(dataLast);
        }
        catch (Exception e)
        {
            return false;
        }
        copyBytes(buffer, dataLast, index, 0, dataLast.length);
        return true;
    }

    /**
     * Uses the same block logic as updateFromStream but copies from an array; finish feeds the
     * padding and the length bytes through it.
     */
    private void update(byte data[], int dataSize)
    {
        byte byteData[] = new byte[64];
        int index = (int) (bitCount[0] >>> 3) & 63;
        if ((bitCount[0] += dataSize << 3) < dataSize << 3)
            bitCount[1]++;
        bitCount[1] += dataSize >>> 29;
        int partLen = 64 - index;
        int i = 0;
        if (dataSize >= partLen)
        {
            copyBytes(buffer, data, index, 0, partLen);
            transformBlock(buffer);
            // i is the offset of the next unread byte in data, and each full 64-byte slice is
            // copied into byteData before it is transformed.
            for (i = partLen; i + 63 < dataSize; i += 64)
            {
                copyBytes(byteData, data, 0, i, 64);
                transformBlock(byteData);
            }

            index = 0;
        } else
        {
            i = 0;
        }
        copyBytes(buffer, data, index, i, dataSize - i);
    }

    private void finish()
    {
        byte bits[] = new byte[8];
        // The bit count is encoded before padding, because update would add the padding's own
        // length to it.
        encodeWords(bits, bitCount, 8);
        int index = (int) (bitCount[0] >>> 3) & 0x3f;
        // Pads so that the buffered length becomes 56 modulo 64, leaving room for 8 length bytes.
        // Continuing the 100-byte example, 800 bits give index 100 & 63 = 36, so padLen = 56 - 36
        // = 20. With index 60, padLen = 120 - 60 = 60, which spills into one more block.
        int padLen = index >= 56 ? 120 - index : 56 - index;
        update(PADDING, padLen);
        // The 8 length bytes are the low 32 bits of bitCount[0] and then of bitCount[1],
        // little-endian, and they end the final block.
        update(bits, 8);
        encodeWords(digest, registers, 16);
    }

    private void copyBytes(byte[] bytesDest, byte bytesSrc[], int begDest,
            int begSrc, int len)
    {
        for (int i = 0; i < len; i++)
            bytesDest[begDest + i] = bytesSrc[begSrc + i];

    }

    private void transformBlock(byte block[])
    {
        long a = registers[0];
        long b = registers[1];
        long c = registers[2];
        long d = registers[3];
        // The 64-byte block becomes 16 little-endian words, then 64 steps in four rounds (F, G, H,
        // I) apply the MD5 message order, shift amounts and constants.
        long x[] = new long[16];
        decodeWords(x, block, 64);
        a = stepF(a, b, c, d, x[0], 7L, 0xd76aa478L);
        d = stepF(d, a, b, c, x[1], 12L, 0xe8c7b756L);
        c = stepF(c, d, a, b, x[2], 17L, 0x242070dbL);
        b = stepF(b, c, d, a, x[3], 22L, 0xc1bdceeeL);
        a = stepF(a, b, c, d, x[4], 7L, 0xf57c0fafL);
        d = stepF(d, a, b, c, x[5], 12L, 0x4787c62aL);
        c = stepF(c, d, a, b, x[6], 17L, 0xa8304613L);
        b = stepF(b, c, d, a, x[7], 22L, 0xfd469501L);
        a = stepF(a, b, c, d, x[8], 7L, 0x698098d8L);
        d = stepF(d, a, b, c, x[9], 12L, 0x8b44f7afL);
        c = stepF(c, d, a, b, x[10], 17L, 0xffff5bb1L);
        b = stepF(b, c, d, a, x[11], 22L, 0x895cd7beL);
        a = stepF(a, b, c, d, x[12], 7L, 0x6b901122L);
        d = stepF(d, a, b, c, x[13], 12L, 0xfd987193L);
        c = stepF(c, d, a, b, x[14], 17L, 0xa679438eL);
        b = stepF(b, c, d, a, x[15], 22L, 0x49b40821L);
        a = stepG(a, b, c, d, x[1], 5L, 0xf61e2562L);
        d = stepG(d, a, b, c, x[6], 9L, 0xc040b340L);
        c = stepG(c, d, a, b, x[11], 14L, 0x265e5a51L);
        b = stepG(b, c, d, a, x[0], 20L, 0xe9b6c7aaL);
        a = stepG(a, b, c, d, x[5], 5L, 0xd62f105dL);
        d = stepG(d, a, b, c, x[10], 9L, 0x2441453L);
        c = stepG(c, d, a, b, x[15], 14L, 0xd8a1e681L);
        b = stepG(b, c, d, a, x[4], 20L, 0xe7d3fbc8L);
        a = stepG(a, b, c, d, x[9], 5L, 0x21e1cde6L);
        d = stepG(d, a, b, c, x[14], 9L, 0xc33707d6L);
        c = stepG(c, d, a, b, x[3], 14L, 0xf4d50d87L);
        b = stepG(b, c, d, a, x[8], 20L, 0x455a14edL);
        a = stepG(a, b, c, d, x[13], 5L, 0xa9e3e905L);
        d = stepG(d, a, b, c, x[2], 9L, 0xfcefa3f8L);
        c = stepG(c, d, a, b, x[7], 14L, 0x676f02d9L);
        b = stepG(b, c, d, a, x[12], 20L, 0x8d2a4c8aL);
        a = stepH(a, b, c, d, x[5], 4L, 0xfffa3942L);
        d = stepH(d, a, b, c, x[8], 11L, 0x8771f681L);
        c = stepH(c, d, a, b, x[11], 16L, 0x6d9d6122L);
        b = stepH(b, c, d, a, x[14], 23L, 0xfde5380cL);
        a = stepH(a, b, c, d, x[1], 4L, 0xa4beea44L);
        d = stepH(d, a, b, c, x[4], 11L, 0x4bdecfa9L);
        c = stepH(c, d, a, b, x[7], 16L, 0xf6bb4b60L);
        b = stepH(b, c, d, a, x[10], 23L, 0xbebfbc70L);
        a = stepH(a, b, c, d, x[13], 4L, 0x289b7ec6L);
        d = stepH(d, a, b, c, x[0], 11L, 0xeaa127faL);
        c = stepH(c, d, a, b, x[3], 16L, 0xd4ef3085L);
        b = stepH(b, c, d, a, x[6], 23L, 0x4881d05L);
        a = stepH(a, b, c, d, x[9], 4L, 0xd9d4d039L);
        d = stepH(d, a, b, c, x[12], 11L, 0xe6db99e5L);
        c = stepH(c, d, a, b, x[15], 16L, 0x1fa27cf8L);
        b = stepH(b, c, d, a, x[2], 23L, 0xc4ac5665L);
        a = stepI(a, b, c, d, x[0], 6L, 0xf4292244L);
        d = stepI(d, a, b, c, x[7], 10L, 0x432aff97L);
        c = stepI(c, d, a, b, x[14], 15L, 0xab9423a7L);
        b = stepI(b, c, d, a, x[5], 21L, 0xfc93a039L);
        a = stepI(a, b, c, d, x[12], 6L, 0x655b59c3L);
        d = stepI(d, a, b, c, x[3], 10L, 0x8f0ccc92L);
        c = stepI(c, d, a, b, x[10], 15L, 0xffeff47dL);
        b = stepI(b, c, d, a, x[1], 21L, 0x85845dd1L);
        a = stepI(a, b, c, d, x[8], 6L, 0x6fa87e4fL);
        d = stepI(d, a, b, c, x[15], 10L, 0xfe2ce6e0L);
        c = stepI(c, d, a, b, x[6], 15L, 0xa3014314L);
        b = stepI(b, c, d, a, x[13], 21L, 0x4e0811a1L);
        a = stepI(a, b, c, d, x[4], 6L, 0xf7537e82L);
        d = stepI(d, a, b, c, x[11], 10L, 0xbd3af235L);
        c = stepI(c, d, a, b, x[2], 15L, 0x2ad7d2bbL);
        b = stepI(b, c, d, a, x[9], 21L, 0xeb86d391L);
        // The block's result is added into the chaining registers, so each block's output depends
        // on all earlier blocks.
        registers[0] += a;
        registers[1] += b;
        registers[2] += c;
        registers[3] += d;
    }

    /**
     * Writes the low 32 bits of each word as 4 little-endian bytes; len counts output bytes, e.g.
     * 16 for the four registers.
     */
    private void encodeWords(byte[] bytes, long words[], int len)
    {
        int i = 0;
        for (int j = 0; j < len; j += 4)
        {
            bytes[j] = (byte) (int) (words[i] & 255L);
            bytes[j + 1] = (byte) (int) ((words[i] >>> 8) & 255L);
            bytes[j + 2] = (byte) (int) ((words[i] >>> 16) & 255L);
            bytes[j + 3] = (byte) (int) ((words[i] >>> 24) & 255L);
            i++;
        }

    }

    private void decodeWords(long words[], byte[] bytes, int len)
    {
        int i = 0;
        for (int j = 0; j < len; j += 4)
        {
            // toUnsigned keeps each byte in 0 to 255 so the shifted ORs do not sign-extend; the
            // bytes 0x01 0x02 0x03 0x04 give the word 0x04030201.
            words[i] = toUnsigned(bytes[j]) | toUnsigned(bytes[j + 1]) << 8
                    | toUnsigned(bytes[j + 2]) << 16
                    | toUnsigned(bytes[j + 3]) << 24;
            i++;
        }

    }

    public static long toUnsigned(byte value)
    {
        // A negative byte such as -1 becomes 255, and non-negative bytes are unchanged.
        if (value < 0)
            return value & 255;
        else
            return value;
    }

    public static String toHex(byte b)
    {
        char hexChar[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F' };
        // b >>> 4 first widens b to a sign-extended int, but the mask keeps only the high nibble:
        // for b = -1, shifting and masking 0xFFFFFFFF gives 15, so the result is FF with uppercase
        // letters.
        char array[] = { hexChar[b >>> 4 & 0xf], hexChar[b & 0xf] };
        return new String(array);
    }

    public static String md5Hex(String message)
    {
        byte digest[] = null;
        try
        {
            // ISO-8859-1 maps each char from 0 to 255 to one byte; the platform default charset is
            // used only if that encoding is unsupported.
            digest = message.getBytes("ISO8859_1");
        }
        catch (UnsupportedEncodingException e)
        {
            digest = message.getBytes();
        }
        Md5Hasher md5Hasher = new Md5Hasher();
        digest = md5Hasher.computeDigest(digest);
        String hash = "";
        // Each of the 16 digest bytes becomes two hex characters, giving a 32-character string.
        for (int i = 0; i < 16; i++)
            hash += toHex(digest[i]);

        return hash;
    }
}
