/*
 * Reply to the registration request: a control code, two opaque byte buffers and a token string,
 * encoded as a JCE struct under tags 1 to 4. writeTo and readFrom share the tag numbering and
 * field order. readFrom relies on static one-element sample arrays to decode the two byte-array
 * fields. strPromptInfo is kept as raw bytes, so no text decoding happens here.
 */
package fbregister.Security;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RegistQQRequest_Resp extends JceStruct implements Cloneable {

    /**
     * The byte-array fields start null, unlike strToken, until a constructor, setter or readFrom
     * fills them.
     */
    public byte cSecCtrlCode = 0;
    public byte[] SecCtrlInfo = null;
    public String strToken = "";
    public byte[] strPromptInfo = null;

    public String className() {
        return "Security.RegistQQRequest_Resp";
    }

    public String fullClassName() {
        return "fbregister.Security.RegistQQRequest_Resp";
    }

    public RegistQQRequest_Resp() {
    }

    public RegistQQRequest_Resp(byte cSecCtrlCode, byte[] SecCtrlInfo, String strToken, byte[] strPromptInfo) {
        this.cSecCtrlCode = cSecCtrlCode;
        this.SecCtrlInfo = SecCtrlInfo;
        this.strToken = strToken;
        this.strPromptInfo = strPromptInfo;
    }

    public byte getCSecCtrlCode() {
        return cSecCtrlCode;
    }

    public void setCSecCtrlCode(byte cSecCtrlCode) {
        this.cSecCtrlCode = cSecCtrlCode;
    }

    public byte[] getSecCtrlInfo() {
        return SecCtrlInfo;
    }

    public void setSecCtrlInfo(byte[] SecCtrlInfo) {
        this.SecCtrlInfo = SecCtrlInfo;
    }

    public String getStrToken() {
        return strToken;
    }

    public void setStrToken(String strToken) {
        this.strToken = strToken;
    }

    public byte[] getStrPromptInfo() {
        return strPromptInfo;
    }

    public void setStrPromptInfo(byte[] strPromptInfo) {
        this.strPromptInfo = strPromptInfo;
    }

    /**
     * Equal when all four fields match under JceUtil.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            RegistQQRequest_Resp r = (RegistQQRequest_Resp) obj;
            return JceUtil.equals(cSecCtrlCode, r.cSecCtrlCode) && JceUtil.equals(SecCtrlInfo, r.SecCtrlInfo)
                    && JceUtil.equals(strToken, r.strToken) && JceUtil.equals(strPromptInfo, r.strPromptInfo);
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
     * Tags 1 to 4 follow field order; readFrom reads the same tags in the same ascending order.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(cSecCtrlCode, 1);
        _os.write(SecCtrlInfo, 2);
        _os.write(strToken, 3);
        _os.write(strPromptInfo, 4);

    }

    /**
     * Shared sample arrays, built lazily on the first readFrom. They only tell the reader to
     * expect a byte array and are not the value the field receives.
     */
    static byte[] cache_SecCtrlInfo;
    static byte[] cache_strPromptInfo;

    public void readFrom(JceInputStream _is) {
        // Every field is required, so a reply missing any of tags 1 to 4 fails to decode.
        this.cSecCtrlCode = (byte) _is.read(cSecCtrlCode, 1, true);

        // Concurrent first calls may each build an array; any one-element byte array serves the
        // same purpose as a type sample.
        if (cache_SecCtrlInfo == null) {
            cache_SecCtrlInfo = new byte[1];
            cache_SecCtrlInfo[0] = 0;
        }
        this.SecCtrlInfo = (byte[]) _is.read(cache_SecCtrlInfo, 2, true);

        this.strToken = _is.readString(3, true);

        if (cache_strPromptInfo == null) {
            cache_strPromptInfo = new byte[1];
            cache_strPromptInfo[0] = 0;
        }
        this.strPromptInfo = (byte[]) _is.read(cache_strPromptInfo, 4, true);


    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.cSecCtrlCode, "cSecCtrlCode");
        _ds.display(this.SecCtrlInfo, "SecCtrlInfo");
        _ds.display(this.strToken, "strToken");
        _ds.display(this.strPromptInfo, "strPromptInfo");

    }

    /**
     * The separator flag is true for every field but strPromptInfo, the last one.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.cSecCtrlCode, true);
        _ds.displaySimple(this.SecCtrlInfo, true);
        _ds.displaySimple(this.strToken, true);
        _ds.displaySimple(this.strPromptInfo, false);

    }

}
