/*
 * Encodes a token, a telephone-number string and an optional byte array as one JCE struct under
 * tags 1, 2 and 3. Both strings are always written and are read as required. The byte array is
 * written only when non-null and is read as optional. readFrom uses a static one-element array as
 * the type sample for the byte-array read.
 */
package fbregister.Security;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RegistQQQuerySmsStat_Req extends JceStruct implements Cloneable {

    public String className() {
        return "Security.RegistQQQuerySmsStat_Req";
    }

    /**
     * Adds the package prefix that className leaves off, so Security.RegistQQQuerySmsStat_Req
     * becomes fbregister.Security.RegistQQQuerySmsStat_Req.
     */
    public String fullClassName() {
        return "fbregister.Security.RegistQQQuerySmsStat_Req";
    }
    
    public RegistQQQuerySmsStat_Req() {
    }

    /**
     * Stores the three arguments as given; the array is kept by reference, not copied.
     */
    public RegistQQQuerySmsStat_Req(String strToken, String strTelNum, byte[] vecMsgCode) {
        this.strToken = strToken;
        this.strTelNum = strTelNum;
        this.vecMsgCode = vecMsgCode;
    }

    public String getStrToken() {
        return strToken;
    }

    public void setStrToken(String strToken) {
        this.strToken = strToken;
    }

    public String getStrTelNum() {
        return strTelNum;
    }

    public void setStrTelNum(String strTelNum) {
        this.strTelNum = strTelNum;
    }

    public byte[] getVecMsgCode() {
        return vecMsgCode;
    }

    public void setVecMsgCode(byte[] vecMsgCode) {
        this.vecMsgCode = vecMsgCode;
    }

    public boolean equals(Object o) {
        if(o == null)
            return false;
        RegistQQQuerySmsStat_Req registqqquerysmsstat_req = (RegistQQQuerySmsStat_Req)o;
        // Compares the three fields in tag order through JceUtil.equals, and returns false at once
        // for null.
        return JceUtil.equals(strToken, registqqquerysmsstat_req.strToken) && JceUtil.equals(strTelNum, registqqquerysmsstat_req.strTelNum) && JceUtil.equals(vecMsgCode, registqqquerysmsstat_req.vecMsgCode);
    }

    /**
     * Always returns 0 after printing a stack trace, so every instance hashes alike; equal objects
     * therefore always share a hash, but all instances fall into one bucket.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the vecMsgCode array with the
     * original. If super.clone threw, null would be returned when assertions are off.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception) {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        // These tag numbers must stay in step with readFrom and with whatever decodes the bytes;
        // renumbering a tag on one side breaks decoding on the other.
        jceoutputstream.write(strToken, 1);
        jceoutputstream.write(strTelNum, 2);
        // When vecMsgCode is null, tag 3 is left out of the stream, and readFrom accepts this
        // because it reads tag 3 as optional.
        if(vecMsgCode != null)
            jceoutputstream.write(vecMsgCode, 3);
    }

    public void readFrom(JceInputStream jceinputstream) {
        strToken = jceinputstream.readString(1, true);
        strTelNum = jceinputstream.readString(2, true);
        // The one-element array is only a sample that selects byte-array decoding. It is built on
        // the first decode and then shared by all instances.
        if(cache_vecMsgCode == null) {
            cache_vecMsgCode = new byte[1];
            cache_vecMsgCode[0] = 0;
        }
        vecMsgCode = (byte[])jceinputstream.read(cache_vecMsgCode, 3, false);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(strToken, "strToken");
        jcedisplayer.display(strTelNum, "strTelNum");
        jcedisplayer.display(vecMsgCode, "vecMsgCode");
    }

    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(strToken, true);
        jcedisplayer.displaySimple(strTelNum, true);
        jcedisplayer.displaySimple(vecMsgCode, false);
    }

    /**
     * Both strings default to the empty string; vecMsgCode has no initializer and starts null.
     */
    public String strToken = "";
    public String strTelNum = "";
    public byte vecMsgCode[];
    static byte cache_vecMsgCode[];

    static  {
        cache_vecMsgCode = null;
    }
}
