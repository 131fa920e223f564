/*
 * SMS code verification request that pairs a token string with the received code as raw bytes,
 * encoded as a JCE struct under tags 1 and 2. writeTo and readFrom must keep the same tags and
 * order. readFrom decodes the code through a lazily built static sample array that only marks tag
 * 2 as a byte array.
 */
package fbregister.Security;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RegistQQVerifySmsCode_Req extends JceStruct implements Cloneable {

    /**
     * strToken defaults to empty, while MsgCode stays null until it is set or decoded.
     */
    public String strToken = "";
    public byte[] MsgCode = null;

    public String className() {
        return "Security.RegistQQVerifySmsCode_Req";
    }

    public String fullClassName() {
        return "fbregister.Security.RegistQQVerifySmsCode_Req";
    }

    public RegistQQVerifySmsCode_Req() {
    }

    /**
     * Stores the array reference as given, so the caller and this struct share the same bytes.
     */
    public RegistQQVerifySmsCode_Req(String strToken, byte[] MsgCode) {
        this.strToken = strToken;
        this.MsgCode = MsgCode;
    }

    public String getStrToken() {
        return strToken;
    }

    public void setStrToken(String strToken) {
        this.strToken = strToken;
    }

    public byte[] getMsgCode() {
        return MsgCode;
    }

    public void setMsgCode(byte[] MsgCode) {
        this.MsgCode = MsgCode;
    }

    /**
     * Equal when the token and the code bytes both match under JceUtil.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            RegistQQVerifySmsCode_Req r = (RegistQQVerifySmsCode_Req) obj;
            return JceUtil.equals(strToken, r.strToken) && JceUtil.equals(MsgCode, r.MsgCode);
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
        _os.write(strToken, 1);
        _os.write(MsgCode, 2);

    }

    /**
     * Type sample for tag 2, built once on the first readFrom and shared across instances; its
     * zero byte is not the decoded code.
     */
    static byte[] cache_MsgCode;

    /**
     * Both tags are required, so a stream without either one fails to decode instead of leaving
     * the defaults.
     */
    public void readFrom(JceInputStream _is) {
        this.strToken = _is.readString(1, true);

        if (cache_MsgCode == null) {
            cache_MsgCode = new byte[1];
            cache_MsgCode[0] = 0;
        }
        this.MsgCode = (byte[]) _is.read(cache_MsgCode, 2, true);


    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strToken, "strToken");
        _ds.display(this.MsgCode, "MsgCode");

    }

    /**
     * False on MsgCode, the last field, leaves no trailing separator.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strToken, true);
        _ds.displaySimple(this.MsgCode, false);

    }

}
