/*
 * Encodes a single token string as a JCE struct under tag 1, always written and read as required.
 */
package fbregister.Security;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RegistQQRequestSmsAg_Req extends JceStruct
    implements Cloneable
{

    public String className()
    {
        return "Security.RegistQQRequestSmsAg_Req";
    }

    public String fullClassName()
    {
        return "fbregister.Security.RegistQQRequestSmsAg_Req";
    }

    public RegistQQRequestSmsAg_Req()
    {
        strToken = "";
    }

    /**
     * The empty-string default is overwritten at once, so passing null leaves strToken null.
     */
    public RegistQQRequestSmsAg_Req(String token)
    {
        strToken = "";
        strToken = token;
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
        RegistQQRequestSmsAg_Req other = (RegistQQRequestSmsAg_Req)obj;
        return JceUtil.equals(strToken, other.strToken);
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
     * The only field is a String, so the shallow copy shares an immutable value.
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
        jceoutputstream.write(strToken, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // The true flag marks tag 1 as required.
        strToken = jceinputstream.readString(1, true);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(strToken, "strToken");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // Passes false because strToken is the only field, and so the last one, printed.
        jcedisplayer.displaySimple(strToken, false);
    }

    public String strToken;
}
