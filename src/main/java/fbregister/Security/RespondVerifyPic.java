/*
 * Holds one picture-check reply, with the picture as bytes, a session id, a token, a verify flag,
 * a control code and two more byte arrays, and turns it into and out of the JCE tagged binary
 * format. writeTo puts the seven fields under tags 0 to 6 and readFrom reads them back under the
 * same tags, so the order and numbers in the two must agree. Only tags 0 and 1 are required when
 * reading. Unlike RespondRefreshVPic, there is no tips field, so the token moves to tag 2 and
 * later fields shift down by one. The static cache arrays serve readFrom only as type samples and
 * are shared by all instances.
 */
package fbregister.Security;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RespondVerifyPic extends JceStruct
        implements Cloneable
{

    /**
     * Defaults: empty strings, zero bytes and null arrays, so tags 5 and 6 are skipped if written
     * as is.
     */
    public RespondVerifyPic()
    {
        vpic_bin = null;
        vpic_sid = "";
        strToken = "";
        verifyFlag = 0;
        cSecCtrlCode = 0;
        SecCtrlInfo = null;
        strPromptInfo = null;
    }

    /**
     * Arguments replace the reset defaults one by one; arrays are stored by reference, not copied.
     */
    public RespondVerifyPic(byte avpic_bin[], String avpic_sid, String astrToken, byte averifyFlag, byte 
            acSecCtrlCode, byte aSecCtrlInfo[], byte astrPromptInfo[])
    {
        vpic_bin = null;
        vpic_sid = "";
        strToken = "";
        verifyFlag = 0;
        cSecCtrlCode = 0;
        SecCtrlInfo = null;
        strPromptInfo = null;
        vpic_bin = avpic_bin;
        vpic_sid = avpic_sid;
        strToken = astrToken;
        verifyFlag = averifyFlag;
        cSecCtrlCode = acSecCtrlCode;
        SecCtrlInfo = aSecCtrlInfo;
        strPromptInfo = astrPromptInfo;
    }

    /**
     * Returns the name without the package prefix; fullClassName gives the prefixed one.
     */
    public String className()
    {
        return "Security.RespondVerifyPic";
    }

    public String fullClassName()
    {
        return "fbregister.Security.RespondVerifyPic";
    }

    public byte[] getVpic_bin()
    {
        return vpic_bin;
    }

    public void setVpic_bin(byte avpic_bin[])
    {
        vpic_bin = avpic_bin;
    }

    public String getVpic_sid()
    {
        return vpic_sid;
    }

    public void setVpic_sid(String avpic_sid)
    {
        vpic_sid = avpic_sid;
    }

    public String getStrToken()
    {
        return strToken;
    }

    public void setStrToken(String astrToken)
    {
        strToken = astrToken;
    }

    public byte getVerifyFlag()
    {
        return verifyFlag;
    }

    public void setVerifyFlag(byte averifyFlag)
    {
        verifyFlag = averifyFlag;
    }

    public byte getCSecCtrlCode()
    {
        return cSecCtrlCode;
    }

    public void setCSecCtrlCode(byte acSecCtrlCode)
    {
        cSecCtrlCode = acSecCtrlCode;
    }

    public byte[] getSecCtrlInfo()
    {
        return SecCtrlInfo;
    }

    public void setSecCtrlInfo(byte aSecCtrlInfo[])
    {
        SecCtrlInfo = aSecCtrlInfo;
    }

    public byte[] getStrPromptInfo()
    {
        return strPromptInfo;
    }

    public void setStrPromptInfo(byte astrPromptInfo[])
    {
        strPromptInfo = astrPromptInfo;
    }

    /**
     * Compares each of the seven fields with JceUtil.equals; null gives false.
     */
    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        RespondVerifyPic other = (RespondVerifyPic)obj;
        return JceUtil.equals(vpic_bin, other.vpic_bin) && JceUtil.equals(vpic_sid, other.vpic_sid) && JceUtil.equals(strToken, other.strToken) && JceUtil.equals(verifyFlag, other.verifyFlag) && JceUtil.equals(cSecCtrlCode, other.cSecCtrlCode) && JceUtil.equals(SecCtrlInfo, other.SecCtrlInfo) && JceUtil.equals(strPromptInfo, other.strPromptInfo);
    }

    /**
     * Prints the stack trace of a freshly made exception on each call and then returns 0 for every
     * instance.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The result is a shallow copy that shares its byte arrays with this object.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // Tags 0, 1, 3 and 4 are written unconditionally; the tag numbers must stay in step with
        // readFrom.
        _os.write(vpic_bin, 0);
        _os.write(vpic_sid, 1);
        // A null token leaves tag 2 out of the output.
        if(strToken != null)
            _os.write(strToken, 2);
        _os.write(verifyFlag, 3);
        _os.write(cSecCtrlCode, 4);
        if(SecCtrlInfo != null)
            _os.write(SecCtrlInfo, 5);
        if(strPromptInfo != null)
            _os.write(strPromptInfo, 6);
    }

    public void readFrom(JceInputStream _is)
    {
        // Created on the first read and shared statically; this one-byte array only marks tag 0 as
        // a byte array for the stream.
        if(cache_vpic_bin == null)
        {
            cache_vpic_bin = (byte[])new byte[1];
            ((byte[])cache_vpic_bin)[0] = 0;
        }
        // Tags 0 and 1 are read as required; tags 2 to 6 pass false and may be missing.
        vpic_bin = (byte[])_is.read(cache_vpic_bin, 0, true);
        vpic_sid = _is.readString(1, true);
        strToken = _is.readString(2, false);
        // The current flag value is the fallback if tag 3 is missing; the same holds for tag 4
        // below.
        verifyFlag = _is.read(verifyFlag, 3, false);
        cSecCtrlCode = _is.read(cSecCtrlCode, 4, false);
        if(cache_SecCtrlInfo == null)
        {
            cache_SecCtrlInfo = (byte[])new byte[1];
            ((byte[])cache_SecCtrlInfo)[0] = 0;
        }
        SecCtrlInfo = (byte[])_is.read(cache_SecCtrlInfo, 5, false);
        if(cache_strPromptInfo == null)
        {
            cache_strPromptInfo = (byte[])new byte[1];
            ((byte[])cache_strPromptInfo)[0] = 0;
        }
        strPromptInfo = (byte[])_is.read(cache_strPromptInfo, 6, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        // Appends every field with its name label at the given indent level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vpic_bin, "vpic_bin");
        _ds.display(vpic_sid, "vpic_sid");
        _ds.display(strToken, "strToken");
        _ds.display(verifyFlag, "verifyFlag");
        _ds.display(cSecCtrlCode, "cSecCtrlCode");
        _ds.display(SecCtrlInfo, "SecCtrlInfo");
        _ds.display(strPromptInfo, "strPromptInfo");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Writes the values without names, passing true for each field but the last.
        _ds.displaySimple(vpic_bin, true);
        _ds.displaySimple(vpic_sid, true);
        _ds.displaySimple(strToken, true);
        _ds.displaySimple(verifyFlag, true);
        _ds.displaySimple(cSecCtrlCode, true);
        _ds.displaySimple(SecCtrlInfo, true);
        _ds.displaySimple(strPromptInfo, false);
    }

    static byte[] cache_vpic_bin;
    public byte vpic_bin[];
    public String vpic_sid;
    public String strToken;
    public byte verifyFlag;
    public byte cSecCtrlCode;
    public byte SecCtrlInfo[];
    public byte strPromptInfo[];
    static byte[] cache_SecCtrlInfo;
    static byte[] cache_strPromptInfo;
}
