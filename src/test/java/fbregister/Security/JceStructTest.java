package fbregister.Security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class JceStructTest {

    @Test
    public void structsRoundTripAndDisplay() {
        JceOutputStream os = new JceOutputStream();
        RegistQQThdPty_Req req = new RegistQQThdPty_Req((byte) 1, new byte[] {10, (byte) 0xFF});
        req.writeTo(os);
        RegistQQThdPty_Req readReq = new RegistQQThdPty_Req();
        readReq.readFrom(new JceInputStream(os.toByteArray()));
        assertEquals(req, readReq);

        Map<String, String> parameter = new HashMap<>();
        parameter.put("openid", "42");
        parameter.put("scope", "all");
        RequestOpenSDKParameter sdk = new RequestOpenSDKParameter(1L << 40, 7L, parameter);
        os = new JceOutputStream();
        sdk.writeTo(os);
        RequestOpenSDKParameter readSdk = new RequestOpenSDKParameter();
        readSdk.readFrom(new JceInputStream(os.toByteArray()));
        assertEquals(sdk, readSdk);

        StringBuilder sb = new StringBuilder();
        req.display(sb, 0);
        assertEquals("cVersion: 1\nvReqBuf: 0AFF\n", sb.toString());
    }

    @Test
    public void unknownTagsAreSkippedOptionalKeepDefaultRequiredMustBePresent() {
        JceOutputStream os = new JceOutputStream();
        os.write("not asked for", 0);
        new RegistQQQuery_Req((byte) 3, "a@b.c".getBytes(), 1L << 33).writeTo(os);
        RegistQQQuery_Req query = new RegistQQQuery_Req();
        query.readFrom(new JceInputStream(os.toByteArray()));
        assertEquals(3, query.cQueryType);
        assertArrayEquals("a@b.c".getBytes(), query.vQuryStr);
        assertEquals(1L << 33, query.dwAppId);

        os = new JceOutputStream();
        os.write(5, 0);
        RespondGetServerTime time = new RespondGetServerTime(0, 99);
        time.readFrom(new JceInputStream(os.toByteArray()));
        assertEquals(5, time.time_diff);
        assertEquals(99, time.server_time);

        try {
            new RequestSync().readFrom(new JceInputStream(os.toByteArray()));
            throw new AssertionError("a struct without its required tag 1 was read");
        } catch (JceDecodeException expected) {
            assertTrue(expected.getMessage().endsWith("tag: 1"));
        }
    }
}
