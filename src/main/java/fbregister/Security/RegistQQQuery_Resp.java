/*
 * Encodes a result-code byte and a byte-array prompt as one JCE struct under tags 1 and 2, both
 * always written and read as required. readFrom decodes the two tags in order, using a static
 * sample array built on first use to get byte-array decoding. The constructors set defaults of 0
 * and null before applying any argument.
 */
package fbregister.Security;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RegistQQQuery_Resp extends JceStruct
    implements Cloneable
{

    public String className()
    {
        return "Security.RegistQQQuery_Resp";
    }

    public String fullClassName()
    {
        return "fbregister.Security.RegistQQQuery_Resp";
    }

    public RegistQQQuery_Resp()
    {
        cResultCode = 0;
        strPromptInfo = null;
    }

    /**
     * Resets both fields to their defaults, then stores the arguments; the prompt array is kept by
     * reference.
     */
    public RegistQQQuery_Resp(byte resultCode, byte promptInfo[])
    {
        cResultCode = 0;
        strPromptInfo = null;
        cResultCode = resultCode;
        strPromptInfo = promptInfo;
    }

    public byte getCResultCode()
    {
        return cResultCode;
    }

    public void setCResultCode(byte resultCode)
    {
        cResultCode = resultCode;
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
        RegistQQQuery_Resp other = (RegistQQQuery_Resp)obj;
        // Both fields are compared through JceUtil.equals, and a null argument gives false.
        return JceUtil.equals(cResultCode, other.cResultCode) && JceUtil.equals(strPromptInfo, other.strPromptInfo);
    }

    /**
     * Always returns 0 after printing a stack trace, so every instance hashes alike.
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
     * The copy is shallow, so the clone and the original share strPromptInfo's array.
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
        // Tags 1 and 2 must match readFrom and the peer's layout, since the tag, not the position,
        // identifies each value.
        jceoutputstream.write(cResultCode, 1);
        jceoutputstream.write(strPromptInfo, 2);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        cResultCode = jceinputstream.read(cResultCode, 1, true);
        // The sample array only selects byte-array decoding; it is created once and shared by all
        // instances.
        if(cache_strPromptInfo == null)
        {
            cache_strPromptInfo = new byte[1];
            cache_strPromptInfo[0] = 0;
        }
        strPromptInfo = (byte[])jceinputstream.read(cache_strPromptInfo, 2, true);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(cResultCode, "cResultCode");
        jcedisplayer.display(strPromptInfo, "strPromptInfo");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(cResultCode, true);
        jcedisplayer.displaySimple(strPromptInfo, false);
    }

    public byte cResultCode;
    public byte strPromptInfo[];
    static byte cache_strPromptInfo[];

    static 
    {
        cache_strPromptInfo = null;
    }
}
