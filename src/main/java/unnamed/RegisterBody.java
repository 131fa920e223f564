/*
 * Fills a buffer taken from protocal in a fixed field order, then returns only the bytes written.
 * protocal also supplies the local address and its byte form.
 */
package unnamed;

import com.tencent.i18n.protocal.FacebookRegisterProtocal;
import com.tencent.i18n.protocal.util.UInt16;

import org.apache.mina.core.buffer.IoBuffer;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The plain body of a Facebook registration: the Facebook token, the e-mail address and the
 * password, each as a 2-byte big-endian length and its UTF-8 bytes, then the device's IPv4
 * address (4 bytes, a part above 127 as 127 minus it; 0.0.0.0 when it has none).
 */
public class RegisterBody {

    final FacebookRegisterProtocal protocal;
    final String token;
    final String email;
    final String password;

    public RegisterBody(FacebookRegisterProtocal protocal, String token, String email, String password) {
        this.protocal = protocal;
        this.token = token;
        this.email = email;
        this.password = password;
    }

    public byte[] toBytes() {
        IoBuffer buf = protocal.newBuffer();
        for (String field : new String[] {token, email, password}) {
            // A null field becomes empty and is written as length 0 with no bytes, so the fields
            // after it never shift.
            byte[] bytes = (field == null ? "" : field).getBytes(StandardCharsets.UTF_8);
            // The prefix counts UTF-8 bytes, not chars: "é" is one char but gives a prefix of 2.
            buf.put(new UInt16(bytes.length).toBytes());
            buf.put(bytes);
        }
        String ip = protocal.getLocalIpAddress();
        String[] parts = ip == null ? new String[0] : ip.split("\\.");
        // Anything but four dotted parts, including a null address, writes four zero bytes, so the
        // body always ends with exactly 4 address bytes.
        buf.put(parts.length == 4 ? protocal.parseIpBytes(parts) : new byte[4]);
        // array() is the whole backing store. Copying up to position drops the unused tail.
        return Arrays.copyOf(buf.array(), buf.position());
    }
}
