/*
 * Encodes a control byte, two byte arrays and a token string as one JCE struct under tags 1 to 4,
 * with every tag written unconditionally and read as required. The layout looks like
 * RegistQQQuerySmsStat_Resp, but here the prompt bytes take tag 3 and the token takes tag 4. The
 * constructors set defaults before arguments. readFrom decodes the fields in tag order, using
 * static sample arrays that are created on first use and shared by all instances.
 */
package fbregister.Security;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RegistQQRequestSmsAg_Resp extends JceStruct
    implements Cloneable
{

    public String className()
    {
        return "Security.RegistQQRequestSmsAg_Resp";
    }

    public String fullClassName()
    {
        return "fbregister.Security.RegistQQRequestSmsAg_Resp";
    }

    public RegistQQRequestSmsAg_Resp()
    {
        cSecCtrlCode = 0;
        SecCtrlInfo = null;
        strPromptInfo = null;
        strToken = "";
    }

    /**
     * Resets every field to its default, then overwrites each one with its argument; both arrays
     * are kept by reference, not copied.
     */
    public RegistQQRequestSmsAg_Resp(byte secCtrlCode, byte secCtrlInfo[], byte promptInfo[], String token)
    {
        cSecCtrlCode = 0;
        SecCtrlInfo = null;
        strPromptInfo = null;
        strToken = "";
        cSecCtrlCode = secCtrlCode;
        SecCtrlInfo = secCtrlInfo;
        strPromptInfo = promptInfo;
        strToken = token;
    }

    public byte getCSecCtrlCode()
    {
        return cSecCtrlCode;
    }

    public void setCSecCtrlCode(byte secCtrlCode)
    {
        cSecCtrlCode = secCtrlCode;
    }

    public byte[] getSecCtrlInfo()
    {
        return SecCtrlInfo;
    }

    public void setSecCtrlInfo(byte secCtrlInfo[])
    {
        SecCtrlInfo = secCtrlInfo;
    }

    public byte[] getStrPromptInfo()
    {
        return strPromptInfo;
    }

    public void setStrPromptInfo(byte promptInfo[])
    {
        strPromptInfo = promptInfo;
    }

    public String getStrToken()
    {
        return strToken;
    }

    public void setStrToken(String token)
    {
        strToken = token;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        RegistQQRequestSmsAg_Resp other = (RegistQQRequestSmsAg_Resp)obj;
        // Compares the four fields in tag order through JceUtil.equals; a null argument gives
        // false.
        return JceUtil.equals(cSecCtrlCode, other.cSecCtrlCode) && JceUtil.equals(SecCtrlInfo, other.SecCtrlInfo) && JceUtil.equals(strPromptInfo, other.strPromptInfo) && JceUtil.equals(strToken, other.strToken);
    }

    /**
     * Always returns 0 after printing a stack trace, which stays consistent with equals but gives
     * every instance the same hash.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * The copy is shallow, so both byte arrays are shared between the clone and the original.
     */
    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // The tag order here must match readFrom and the peer: prompt bytes go at tag 3 and the
        // token at tag 4. Copying the layout of RegistQQQuerySmsStat_Resp would swap them.
        jceoutputstream.write(cSecCtrlCode, 1);
        jceoutputstream.write(SecCtrlInfo, 2);
        jceoutputstream.write(strPromptInfo, 3);
        jceoutputstream.write(strToken, 4);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // The current cSecCtrlCode only selects the byte overload; the decoded value replaces it,
        // and the true flag makes tag 1 required.
        cSecCtrlCode = jceinputstream.read(cSecCtrlCode, 1, true);
        // The sample is built on the first decode and then reused by every instance; only its type
        // matters to the read.
        if(cache_SecCtrlInfo == null)
        {
            cache_SecCtrlInfo = new byte[1];
            cache_SecCtrlInfo[0] = 0;
        }
        SecCtrlInfo = (byte[])jceinputstream.read(cache_SecCtrlInfo, 2, true);
        if(cache_strPromptInfo == null)
        {
            cache_strPromptInfo = new byte[1];
            cache_strPromptInfo[0] = 0;
        }
        strPromptInfo = (byte[])jceinputstream.read(cache_strPromptInfo, 3, true);
        // The token is read last, as tag 4, so a stream that carries the token at tag 3 does not
        // match this layout.
        strToken = jceinputstream.readString(4, true);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(cSecCtrlCode, "cSecCtrlCode");
        jcedisplayer.display(SecCtrlInfo, "SecCtrlInfo");
        jcedisplayer.display(strPromptInfo, "strPromptInfo");
        jcedisplayer.display(strToken, "strToken");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(cSecCtrlCode, true);
        jcedisplayer.displaySimple(SecCtrlInfo, true);
        jcedisplayer.displaySimple(strPromptInfo, true);
        jcedisplayer.displaySimple(strToken, false);
    }

    public byte cSecCtrlCode;
    public byte SecCtrlInfo[];
    public byte strPromptInfo[];
    public String strToken;
    /**
     * These static type samples for readFrom stay null until the first decode creates them.
     */
    static byte cache_SecCtrlInfo[];
    static byte cache_strPromptInfo[];

    static 
    {
        cache_SecCtrlInfo = null;
        cache_strPromptInfo = null;
    }
}
