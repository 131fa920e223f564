/*
 * Encodes a control byte, two byte arrays and a token string as one JCE struct under tags 1 to 4.
 * Every tag is written unconditionally and read as required. The constructors start each field at
 * a default of 0, null, empty string or null before any argument is applied. readFrom fills the
 * fields in tag order, using lazily built static sample arrays to select byte-array decoding.
 * strPromptInfo holds a byte array, not a String, despite its prefix.
 */
package fbregister.Security;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RegistQQQuerySmsStat_Resp extends JceStruct
    implements Cloneable
{

    public String className()
    {
        return "Security.RegistQQQuerySmsStat_Resp";
    }

    public String fullClassName()
    {
        return "fbregister.Security.RegistQQQuerySmsStat_Resp";
    }

    public RegistQQQuerySmsStat_Resp()
    {
        cSecCtrlCode = 0;
        SecCtrlInfo = null;
        strToken = "";
        strPromptInfo = null;
    }

    /**
     * Resets every field to its default first, then overwrites each one with its argument, so the
     * final state is exactly the arguments. Arrays are kept by reference.
     */
    public RegistQQQuerySmsStat_Resp(byte secCtrlCode, byte secCtrlInfo[], String token, byte promptInfo[])
    {
        cSecCtrlCode = 0;
        SecCtrlInfo = null;
        strToken = "";
        strPromptInfo = null;
        cSecCtrlCode = secCtrlCode;
        SecCtrlInfo = secCtrlInfo;
        strToken = token;
        strPromptInfo = promptInfo;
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

    public String getStrToken()
    {
        return strToken;
    }

    public void setStrToken(String token)
    {
        strToken = token;
    }

    public byte[] getStrPromptInfo()
    {
        return strPromptInfo;
    }

    public void setStrPromptInfo(byte promptInfo[])
    {
        strPromptInfo = promptInfo;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        RegistQQQuerySmsStat_Resp other = (RegistQQQuerySmsStat_Resp)obj;
        // Compares all four fields in tag order through JceUtil.equals; a null argument gives
        // false.
        return JceUtil.equals(cSecCtrlCode, other.cSecCtrlCode) && JceUtil.equals(SecCtrlInfo, other.SecCtrlInfo) && JceUtil.equals(strToken, other.strToken) && JceUtil.equals(strPromptInfo, other.strPromptInfo);
    }

    /**
     * Always returns 0 after printing a stack trace, which keeps it consistent with equals but
     * gives every instance the same hash.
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
        // The tag numbers here must match readFrom and the peer's layout. The token travels as tag
        // 3 and the prompt bytes as tag 4, the reverse of RegistQQRequestSmsAg_Resp.
        jceoutputstream.write(cSecCtrlCode, 1);
        jceoutputstream.write(SecCtrlInfo, 2);
        jceoutputstream.write(strToken, 3);
        jceoutputstream.write(strPromptInfo, 4);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Passing the current cSecCtrlCode only tells the stream which type to decode; the true
        // flag marks tag 1 as required.
        cSecCtrlCode = jceinputstream.read(cSecCtrlCode, 1, true);
        // The sample is built once, on the first decode, and is then shared by every instance;
        // only its type matters to the read.
        if(cache_SecCtrlInfo == null)
        {
            cache_SecCtrlInfo = new byte[1];
            cache_SecCtrlInfo[0] = 0;
        }
        SecCtrlInfo = (byte[])jceinputstream.read(cache_SecCtrlInfo, 2, true);
        strToken = jceinputstream.readString(3, true);
        if(cache_strPromptInfo == null)
        {
            cache_strPromptInfo = new byte[1];
            cache_strPromptInfo[0] = 0;
        }
        // Reads tag 4 as required, after the token at tag 3, so a stream that carries no prompt
        // bytes does not satisfy this layout.
        strPromptInfo = (byte[])jceinputstream.read(cache_strPromptInfo, 4, true);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(cSecCtrlCode, "cSecCtrlCode");
        jcedisplayer.display(SecCtrlInfo, "SecCtrlInfo");
        jcedisplayer.display(strToken, "strToken");
        jcedisplayer.display(strPromptInfo, "strPromptInfo");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(cSecCtrlCode, true);
        jcedisplayer.displaySimple(SecCtrlInfo, true);
        jcedisplayer.displaySimple(strToken, true);
        jcedisplayer.displaySimple(strPromptInfo, false);
    }

    public byte cSecCtrlCode;
    public byte SecCtrlInfo[];
    public String strToken;
    public byte strPromptInfo[];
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
