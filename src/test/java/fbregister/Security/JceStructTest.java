/*
 * Writes two Jce structs with JceOutputStream, reads them back with JceInputStream and compares
 * them with equals, then checks the request's display text.
 */
package fbregister.Security;

import static org.junit.Assert.assertEquals;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class JceStructTest {

    @Test
    public void structsRoundTripAndDisplay() {
        JceOutputStream os = new JceOutputStream();
        // (byte) 0xFF is -1, which display prints as FF.
        RegistQQThdPty_Req req = new RegistQQThdPty_Req((byte) 1, new byte[] {10, (byte) 0xFF});
        req.writeTo(os);
        RegistQQThdPty_Req readReq = new RegistQQThdPty_Req();
        readReq.readFrom(new JceInputStream(os.toByteArray()));
        assertEquals(req, readReq);

        Map<String, String> parameter = new HashMap<>();
        parameter.put("openid", "42");
        parameter.put("scope", "all");
        // 1L << 40 = 1099511627776 is beyond int range, so the round trip checks that the long
        // field survives whole.
        RequestOpenSDKParameter sdk = new RequestOpenSDKParameter(1L << 40, 7L, parameter);
        os = new JceOutputStream();
        sdk.writeTo(os);
        RequestOpenSDKParameter readSdk = new RequestOpenSDKParameter();
        readSdk.readFrom(new JceInputStream(os.toByteArray()));
        assertEquals(sdk, readSdk);

        StringBuilder sb = new StringBuilder();
        req.display(sb, 0);
        // display writes one "name: value" line per field, with bytes as upper-case hex, so {10,
        // -1} becomes 0AFF.
        assertEquals("cVersion: 1\nvReqBuf: 0AFF\n", sb.toString());
    }
}
