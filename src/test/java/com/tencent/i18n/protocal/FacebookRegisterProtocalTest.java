/*
 * Builds a registration packet and decodes its reply. The first test reads the output of
 * serialize() as a version byte, a 2-byte length, a 128-byte block and a length-prefixed body. It
 * then decrypts the body with the MD5 of the 8-byte id and checks the field layout. The second
 * test encrypts an 8-byte uin with Cryptor and checks that decode gives it back only with the same
 * key and only for a non-empty reply.
 */
package com.tencent.i18n.protocal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.qphone.base.util.Cryptor;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookRegisterProtocalTest {

    @Test
    public void serializeLaysOutVersionRsaBlockAndTheBodyEncryptedWithTheTeaKey() throws Exception {
        // The id 0x0102030405060708 is the big-endian bytes 1 to 8, which are hashed with MD5
        // below to get the expected 16-byte key.
        FacebookRegisterProtocal protocal = FacebookRegisterProtocal.create(0x0102030405060708L, "tk", "a@b.c", "pw");
        byte[] packet = protocal.serialize();
        assertEquals(protocal.getDataLength(), packet.length);
        assertArrayEquals(protocal.buildPacket(), packet);
        ByteBuffer in = ByteBuffer.wrap(packet);
        assertEquals(1, in.get());
        // The 2-byte length must be 128; the block's contents are only skipped, never checked.
        assertEquals(128, in.getShort());
        in.position(in.position() + 128);
        byte[] body = new byte[in.getShort()];
        in.get(body);
        // Nothing may follow the body, so the packet is exactly version, length, block, body
        // length and body.
        assertEquals(0, in.remaining());

        byte[] key = MessageDigest.getInstance("MD5").digest(new byte[] {1, 2, 3, 4, 5, 6, 7, 8});
        assertArrayEquals(key, protocal.getTeaKey());
        byte[] plain = new Cryptor().decrypt(body, key);
        // token, e-mail and password with 2-byte lengths, then the IPv4 address
        byte[] fields = {0, 2, 't', 'k', 0, 5, 'a', '@', 'b', '.', 'c', 0, 2, 'p', 'w'};
        assertArrayEquals(fields, Arrays.copyOf(plain, fields.length));
        // Only the count of the four address bytes after the fields is checked here; how a part is
        // encoded is checked through parseIpBytes.
        assertEquals(fields.length + 4, plain.length);
        // An address part above 127 is written as 127 minus the part.
        byte[] ip = protocal.parseIpBytes(new String[] {"192", "168", "0", "255"});
        int[] parts = new int[4];
        for (int i = 0; i < 4; i++) {
            // Reverses the encoding: 192 is written as 127 - 192 = -65 and read back as 127 -
            // (-65) = 192; 255 becomes -128 and gives 255 again, while 0 and 168... no, 168 is
            // above 127 too, so it becomes -41 and returns as 168, and 0 is kept as is.
            parts[i] = ip[i] < 0 ? 127 - ip[i] : ip[i];
        }
        assertArrayEquals(new int[] {192, 168, 0, 255}, parts);
    }

    @Test
    public void decodeGivesTheUinOnlyWithTheRightKey() {
        byte[] key = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        byte[] reply = new Cryptor().encrypt(ByteBuffer.allocate(8).putLong(1000000001L).array(), key);
        assertEquals("1000000001", FacebookRegisterResponse.decode(reply, key));
        // Both a wrong key and an empty reply give null rather than throwing.
        assertNull(FacebookRegisterResponse.decode(reply, "fedcba9876543210".getBytes(StandardCharsets.UTF_8)));
        assertNull(FacebookRegisterResponse.decode(new byte[0], key));
    }
}
