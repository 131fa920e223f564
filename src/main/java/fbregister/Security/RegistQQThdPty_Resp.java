/*
 * Reply envelope for the third-party registration call: a result code, a version byte, an opaque
 * response buffer and prompt bytes, encoded as a JCE struct under tags 1 to 4. writeTo and
 * readFrom walk the fields in the same tag order. readFrom uses two lazily built static sample
 * arrays to decode the byte-array fields. display and displaySimple print the same four fields for
 * logs.
 */
package fbregister.Security;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RegistQQThdPty_Resp extends JceStruct implements Cloneable {

    /**
     * The byte fields default to 0 and the buffers to null until they are set or decoded.
     */
    public byte cResultCode = 0;
    public byte cVersion = 0;
    public byte[] vRespBuf = null;
    public byte[] strPromptInfo = null;

    public String className() {
        return "Security.RegistQQThdPty_Resp";
    }

    public String fullClassName() {
        return "fbregister.Security.RegistQQThdPty_Resp";
    }

    public RegistQQThdPty_Resp() {

    }

    public RegistQQThdPty_Resp(byte cResultCode, byte cVersion, byte[] vRespBuf, byte[] strPromptInfo) {
        this.cResultCode = cResultCode;
        this.cVersion = cVersion;
        this.vRespBuf = vRespBuf;
        this.strPromptInfo = strPromptInfo;
    }

    public byte getCResultCode() {
        return cResultCode;
    }

    public void setCResultCode(byte cResultCode) {
        this.cResultCode = cResultCode;
    }

    public byte getCVersion() {
        return cVersion;
    }

    public void setCVersion(byte cVersion) {
        this.cVersion = cVersion;
    }

    public byte[] getVRespBuf() {
        return vRespBuf;
    }

    public void setVRespBuf(byte[] vRespBuf) {
        this.vRespBuf = vRespBuf;
    }

    public byte[] getStrPromptInfo() {
        return strPromptInfo;
    }

    public void setStrPromptInfo(byte[] strPromptInfo) {
        this.strPromptInfo = strPromptInfo;
    }

    /**
     * Equal when the result code, the version and both buffers all match under JceUtil.equals.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj != null) {
            RegistQQThdPty_Resp r = (RegistQQThdPty_Resp) obj;
            return JceUtil.equals(cResultCode, r.cResultCode)
                    && JceUtil.equals(cVersion, r.cVersion)
                    && JceUtil.equals(vRespBuf, r.vRespBuf)
                    && JceUtil.equals(strPromptInfo, r.strPromptInfo);

        }
        return false;
    }

    @Override
    public int hashCode() {
        int ret = 0;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;

    }

    /**
     * Tag numbers must match readFrom's; for example, vRespBuf written under tag 3 is read back
     * under tag 3.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(cResultCode, 1);
        _os.write(cVersion, 2);
        _os.write(vRespBuf, 3);
        _os.write(strPromptInfo, 4);

    }

    /**
     * Static type samples shared by all instances and created on the first readFrom call; they
     * only select the byte-array overload.
     */
    static byte[] cache_vRespBuf;
    static byte[] cache_strPromptInfo;

    /**
     * All four tags are required and read in ascending order, so a reply lacking any of them fails
     * rather than keeping the defaults.
     */
    public void readFrom(JceInputStream _is) {
        this.cResultCode = (byte) _is.read(cResultCode, 1, true);

        // The current cVersion only selects the byte overload; the decoded value replaces it.
        this.cVersion = (byte) _is.read(cVersion, 2, true);

        if (cache_vRespBuf == null) {
            cache_vRespBuf = new byte[1];
            cache_vRespBuf[0] = 0;
        }
        this.vRespBuf = (byte[]) _is.read(cache_vRespBuf, 3, true);

        if (cache_strPromptInfo == null) {
            cache_strPromptInfo = new byte[1];
            cache_strPromptInfo[0] = 0;
        }
        this.strPromptInfo = (byte[]) _is.read(cache_strPromptInfo, 4, true);


    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.cResultCode, "cResultCode");
        _ds.display(this.cVersion, "cVersion");
        _ds.display(this.vRespBuf, "vRespBuf");
        _ds.display(this.strPromptInfo, "strPromptInfo");

    }

    /**
     * A separator follows each value except the final strPromptInfo.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.cResultCode, true);
        _ds.displaySimple(this.cVersion, true);
        _ds.displaySimple(this.vRespBuf, true);
        _ds.displaySimple(this.strPromptInfo, false);

    }

}
