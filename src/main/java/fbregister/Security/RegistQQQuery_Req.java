/*
 * Encodes a query-type byte, a byte-array query value and a long application id as one JCE struct
 * under tags 1, 2 and 3. Each field is written unconditionally and read as required. Construction
 * sets defaults before applying arguments. readFrom decodes each tag into its field, relying on a
 * static sample array to request byte-array decoding.
 */
package fbregister.Security;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RegistQQQuery_Req extends JceStruct
    implements Cloneable
{

    public String className()
    {
        return "Security.RegistQQQuery_Req";
    }

    public String fullClassName()
    {
        return "fbregister.Security.RegistQQQuery_Req";
    }

    public RegistQQQuery_Req()
    {
        cQueryType = 0;
        vQuryStr = null;
        dwAppId = 0L;
    }

    /**
     * Defaults are set first and then replaced by the arguments. For example, new
     * RegistQQQuery_Req((byte) 2, bytes, 100L) ends with cQueryType 2, vQuryStr referring to the
     * same bytes array, and dwAppId 100.
     */
    public RegistQQQuery_Req(byte queryType, byte queryStr[], long appId)
    {
        cQueryType = 0;
        vQuryStr = null;
        dwAppId = 0L;
        cQueryType = queryType;
        vQuryStr = queryStr;
        dwAppId = appId;
    }

    public byte getCQueryType()
    {
        return cQueryType;
    }

    public void setCQueryType(byte queryType)
    {
        cQueryType = queryType;
    }

    public byte[] getVQuryStr()
    {
        return vQuryStr;
    }

    public void setVQuryStr(byte queryStr[])
    {
        vQuryStr = queryStr;
    }

    public long getDwAppId()
    {
        return dwAppId;
    }

    public void setDwAppId(long appId)
    {
        dwAppId = appId;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        RegistQQQuery_Req other = (RegistQQQuery_Req)obj;
        // Compares the type byte, the query bytes and the application id through JceUtil.equals; a
        // null argument gives false.
        return JceUtil.equals(cQueryType, other.cQueryType) && JceUtil.equals(vQuryStr, other.vQuryStr) && JceUtil.equals(dwAppId, other.dwAppId);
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
     * The copy is shallow, so vQuryStr's array is shared with the original.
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
        // Tags 1 to 3 here must stay in step with readFrom and the remote layout; changing one
        // breaks decoding on whichever side was not changed.
        jceoutputstream.write(cQueryType, 1);
        jceoutputstream.write(vQuryStr, 2);
        jceoutputstream.write(dwAppId, 3);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Each read passes the field's current value as a type sample and returns the decoded
        // value, which then overwrites the field.
        cQueryType = jceinputstream.read(cQueryType, 1, true);
        // The one-element sample array is created on the first decode and reused afterwards; its
        // content is never used as data.
        if(cache_vQuryStr == null)
        {
            cache_vQuryStr = new byte[1];
            cache_vQuryStr[0] = 0;
        }
        vQuryStr = (byte[])jceinputstream.read(cache_vQuryStr, 2, true);
        // Because dwAppId is a long, the long overload of read is chosen for tag 3.
        dwAppId = jceinputstream.read(dwAppId, 3, true);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(cQueryType, "cQueryType");
        jcedisplayer.display(vQuryStr, "vQuryStr");
        jcedisplayer.display(dwAppId, "dwAppId");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(cQueryType, true);
        jcedisplayer.displaySimple(vQuryStr, true);
        jcedisplayer.displaySimple(dwAppId, false);
    }

    public byte cQueryType;
    public byte vQuryStr[];
    public long dwAppId;
    /**
     * This static type sample for readFrom stays null until the first decode creates it.
     */
    static byte cache_vQuryStr[];

    static 
    {
        cache_vQuryStr = null;
    }
}
