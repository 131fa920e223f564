/*
 * Holds one reply with a picture as bytes, its tips text, a session id string, a refresh flag, a
 * token, a control code and two more byte arrays, and turns it into and out of the JCE tagged
 * binary format. writeTo emits each field under a fixed tag from 0 to 7, and readFrom reads them
 * back under the same tags, so the two methods must change together. Only tags 0 to 2 are required
 * when reading. Of the optional fields, the nullable ones are left out on writing when null. The
 * static cache arrays are shared by all instances and serve readFrom only as type samples.
 */
package fbregister.Security;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RespondRefreshVPic extends JceStruct
        implements Cloneable
{

    /**
     * Starts with empty strings, zero bytes and null arrays, so a fresh instance written out
     * carries no tags 6 or 7.
     */
    public RespondRefreshVPic()
    {
        vpic_bin = null;
        vpic_tips = "";
        vpic_sid = "";
        refreshFlag = 0;
        strToken = "";
        cSecCtrlCode = 0;
        SecCtrlInfo = null;
        strPromptInfo = null;
    }

    /**
     * Each field is first reset and then set from its argument; arrays are kept by reference, so
     * the caller's later changes to them show through here.
     */
    public RespondRefreshVPic(byte avpic_bin[], String avpic_tips, String avpic_sid, byte arefreshFlag, String astrToken, 
            byte acSecCtrlCode, byte aSecCtrlInfo[], byte astrPromptInfo[])
    {
        vpic_bin = null;
        vpic_tips = "";
        vpic_sid = "";
        refreshFlag = 0;
        strToken = "";
        cSecCtrlCode = 0;
        SecCtrlInfo = null;
        strPromptInfo = null;
        vpic_bin = avpic_bin;
        vpic_tips = avpic_tips;
        vpic_sid = avpic_sid;
        refreshFlag = arefreshFlag;
        strToken = astrToken;
        cSecCtrlCode = acSecCtrlCode;
        SecCtrlInfo = aSecCtrlInfo;
        strPromptInfo = astrPromptInfo;
    }

    /**
     * Short name without the package prefix that fullClassName adds.
     */
    public String className()
    {
        return "Security.RespondRefreshVPic";
    }

    public String fullClassName()
    {
        return "fbregister.Security.RespondRefreshVPic";
    }

    public byte[] getVpic_bin()
    {
        return vpic_bin;
    }

    public void setVpic_bin(byte avpic_bin[])
    {
        vpic_bin = avpic_bin;
    }

    public String getVpic_tips()
    {
        return vpic_tips;
    }

    public void setVpic_tips(String avpic_tips)
    {
        vpic_tips = avpic_tips;
    }

    public String getVpic_sid()
    {
        return vpic_sid;
    }

    public void setVpic_sid(String avpic_sid)
    {
        vpic_sid = avpic_sid;
    }

    public byte getRefreshFlag()
    {
        return refreshFlag;
    }

    public void setRefreshFlag(byte arefreshFlag)
    {
        refreshFlag = arefreshFlag;
    }

    public String getStrToken()
    {
        return strToken;
    }

    public void setStrToken(String astrToken)
    {
        strToken = astrToken;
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
     * Compares all eight fields pairwise with JceUtil.equals; a null argument gives false.
     */
    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        RespondRefreshVPic other = (RespondRefreshVPic)obj;
        return JceUtil.equals(vpic_bin, other.vpic_bin) && JceUtil.equals(vpic_tips, other.vpic_tips) && JceUtil.equals(vpic_sid, other.vpic_sid) && JceUtil.equals(refreshFlag, other.refreshFlag) && JceUtil.equals(strToken, other.strToken) && JceUtil.equals(cSecCtrlCode, other.cSecCtrlCode) && JceUtil.equals(SecCtrlInfo, other.SecCtrlInfo) && JceUtil.equals(strPromptInfo, other.strPromptInfo);
    }

    /**
     * Every call builds an exception, prints its stack trace and returns 0, so all instances share
     * one hash value.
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
     * Object.clone makes a shallow copy, so the copy and the original share the same byte arrays;
     * the class implements Cloneable, so the catch is not reached.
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
        // Tags 0, 1, 2, 3 and 5 are written in every case; each tag number here must match the one
        // readFrom uses for the same field.
        _os.write(vpic_bin, 0);
        _os.write(vpic_tips, 1);
        _os.write(vpic_sid, 2);
        _os.write(refreshFlag, 3);
        // A null token is skipped rather than written, so a reader finds tag 4 absent.
        if(strToken != null)
            _os.write(strToken, 4);
        _os.write(cSecCtrlCode, 5);
        if(SecCtrlInfo != null)
            _os.write(SecCtrlInfo, 6);
        if(strPromptInfo != null)
            _os.write(strPromptInfo, 7);
    }

    public void readFrom(JceInputStream _is)
    {
        // The one-byte array is built on the first read and kept statically; it serves only as a
        // sample telling the stream that tag 0 holds a byte array.
        if(cache_vpic_bin == null)
        {
            cache_vpic_bin = (byte[])new byte[1];
            ((byte[])cache_vpic_bin)[0] = 0;
        }
        // true marks tags 0 to 2 as required; the later reads pass false, so those tags may be
        // missing from the input.
        vpic_bin = (byte[])_is.read(cache_vpic_bin, 0, true);
        vpic_tips = _is.readString(1, true);
        vpic_sid = _is.readString(2, true);
        // The field's current value is passed in as the fallback used when tag 3 is absent.
        refreshFlag = _is.read(refreshFlag, 3, false);
        strToken = _is.readString(4, false);
        cSecCtrlCode = _is.read(cSecCtrlCode, 5, false);
        if(cache_SecCtrlInfo == null)
        {
            cache_SecCtrlInfo = (byte[])new byte[1];
            ((byte[])cache_SecCtrlInfo)[0] = 0;
        }
        SecCtrlInfo = (byte[])_is.read(cache_SecCtrlInfo, 6, false);
        if(cache_strPromptInfo == null)
        {
            cache_strPromptInfo = (byte[])new byte[1];
            ((byte[])cache_strPromptInfo)[0] = 0;
        }
        strPromptInfo = (byte[])_is.read(cache_strPromptInfo, 7, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        // Appends each field with its name label at the given indent level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vpic_bin, "vpic_bin");
        _ds.display(vpic_tips, "vpic_tips");
        _ds.display(vpic_sid, "vpic_sid");
        _ds.display(refreshFlag, "refreshFlag");
        _ds.display(strToken, "strToken");
        _ds.display(cSecCtrlCode, "cSecCtrlCode");
        _ds.display(SecCtrlInfo, "SecCtrlInfo");
        _ds.display(strPromptInfo, "strPromptInfo");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Values only, without names; the flag is true for every field except the last one,
        // strPromptInfo.
        _ds.displaySimple(vpic_bin, true);
        _ds.displaySimple(vpic_tips, true);
        _ds.displaySimple(vpic_sid, true);
        _ds.displaySimple(refreshFlag, true);
        _ds.displaySimple(strToken, true);
        _ds.displaySimple(cSecCtrlCode, true);
        _ds.displaySimple(SecCtrlInfo, true);
        _ds.displaySimple(strPromptInfo, false);
    }

    static byte[] cache_vpic_bin;
    public byte vpic_bin[];
    public String vpic_tips;
    public String vpic_sid;
    public byte refreshFlag;
    public String strToken;
    public byte cSecCtrlCode;
    public byte SecCtrlInfo[];
    public byte strPromptInfo[];
    static byte[] cache_SecCtrlInfo;
    static byte[] cache_strPromptInfo;
}
