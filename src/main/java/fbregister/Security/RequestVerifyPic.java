/*
 * Holds two strings, sid and verifyCode, and serialises them in the JCE tagged format under tags 0
 * and 1. readFrom replaces both with readString results for the same tags and marks each as
 * required, so the input must carry both. equals compares the two strings via JceUtil, clone makes
 * a shallow copy, and the display methods print them in labelled or compact form.
 */
package fbregister.Security;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RequestVerifyPic extends JceStruct implements Cloneable {

    /**
     * Both strings start empty rather than null, so a default-constructed instance has non-null
     * values to write.
     */
    public String sid = "";

    public String verifyCode = "";


    public String className() {
        return "Security.RequestVerifyPic";
    }

    public String fullClassName() {
        return "fbregister.Security.RequestVerifyPic";
    }


    public RequestVerifyPic() {
        super();
    }

    public RequestVerifyPic(String sid, String verifyCode) {
        super();
        this.sid = sid;
        this.verifyCode = verifyCode;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public boolean equals(Object o) {
        boolean ret = false;
        if (o != null) {
            RequestVerifyPic other = (RequestVerifyPic) o;
            ret = (JceUtil.equals(this.sid, other.sid) && JceUtil.equals(this.verifyCode, other.verifyCode));
        }
        return ret;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Strings are immutable, so sharing the String references after a shallow Object.clone does
     * not link the two copies.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false); // Can't happen
        }
        return o;
    }


    /**
     * sid is written under tag 0 and verifyCode under tag 1. readFrom must use the same numbers.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.sid, 0);
        _os.write(this.verifyCode, 1);
    }


    /**
     * Unlike the byte-array and map fields elsewhere, strings need no template, because readString
     * returns the decoded value directly.
     */
    public void readFrom(JceInputStream _is) {
        this.sid = _is.readString(0, true);
        this.verifyCode = _is.readString(1, true);
    }


    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sid, "sid");
        _ds.display(this.verifyCode, "verifyCode");
    }


    /**
     * The separator flag is true for sid and false for verifyCode, the final field.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.sid, true);
        _ds.displaySimple(this.verifyCode, false);
    }

}
