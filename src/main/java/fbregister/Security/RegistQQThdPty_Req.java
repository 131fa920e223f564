/*
 * Envelope for a third-party registration request: a version byte plus an opaque request buffer,
 * encoded as a JCE struct under tags 1 and 2. The class does not look inside the buffer; it only
 * carries it. readFrom decodes in the same tag order that writeTo uses, and a static sample array
 * selects byte-array decoding for tag 2.
 */
package fbregister.Security;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RegistQQThdPty_Req extends JceStruct implements Cloneable {

    public byte cVersion = 0;
    public byte[] vReqBuf = null;

    public String className() {
        return "Security.RegistQQThdPty_Req";
    }

    public String fullClassName() {
        return "fbregister.Security.RegistQQThdPty_Req";
    }

    public RegistQQThdPty_Req() {

    }

    /**
     * The array is stored by reference, so later changes the caller makes to it show up in what
     * writeTo sends.
     */
    public RegistQQThdPty_Req(byte cVersion, byte[] vReqBuf) {
        this.cVersion = cVersion;
        this.vReqBuf = vReqBuf;
    }

    public byte getCVersion() {
        return cVersion;
    }

    public void setCVersion(byte cVersion) {
        this.cVersion = cVersion;
    }

    public byte[] getVReqBuf() {
        return vReqBuf;
    }

    public void setVReqBuf(byte[] vReqBuf) {
        this.vReqBuf = vReqBuf;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            RegistQQThdPty_Req r = (RegistQQThdPty_Req) obj;
            return JceUtil.equals(cVersion, r.cVersion)
                    && JceUtil.equals(vReqBuf, r.vReqBuf);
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

    public void writeTo(JceOutputStream _os) {
        _os.write(cVersion, 1);
        _os.write(vReqBuf, 2);

    }

    /**
     * Lazily created type sample for tag 2; its single zero byte is not the decoded value.
     */
    static byte[] cache_vReqBuf;

    /**
     * Both tags are required, so decoding fails if either one is absent.
     */
    public void readFrom(JceInputStream _is) {
        this.cVersion = (byte) _is.read(cVersion, 1, true);

        if (cache_vReqBuf == null) {
            cache_vReqBuf = new byte[1];
            cache_vReqBuf[0] = 0;
        }
        this.vReqBuf = (byte[]) _is.read(cache_vReqBuf, 2, true);


    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.cVersion, "cVersion");
        _ds.display(this.vReqBuf, "vReqBuf");

    }

    /**
     * False on vReqBuf keeps a separator from trailing the last field.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.cVersion, true);
        _ds.displaySimple(this.vReqBuf, false);

    }

}
