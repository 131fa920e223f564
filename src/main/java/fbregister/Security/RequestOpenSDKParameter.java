/*
 * Holds two long values and a map, and converts them to and from the JCE tagged binary format:
 * writeTo emits them under tags 0, 1 and 2, and readFrom reads back the same tags, each marked as
 * required. readFrom relies on a static template map that it creates on first use and that every
 * instance then shares. Instances can be compared field by field, shallow-copied with clone, and
 * printed through JceDisplayer in labelled or compact form.
 */
package fbregister.Security;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class RequestOpenSDKParameter extends JceStruct implements Cloneable {

    /**
     * Template map shared by every instance and built on first use in readFrom. Its single
     * String-to-String entry tells the stream which key and value types to decode for tag 2.
     */
    static Map cache_parameter;

    public long ulCustumFlag = 0;

    public long ulReserved = 0;

    /**
     * Raw Map with no declared key or value types. readFrom replaces it with whatever the stream
     * holds under tag 2.
     */
    public Map parameter = null;


    /**
     * Returns the short name without the package prefix, unlike fullClassName below.
     */
    public String className() {
        return "Security.RequestOpenSDKParameter";
    }

    public String fullClassName() {
        return "fbregister.Security.RequestOpenSDKParameter";
    }


    public RequestOpenSDKParameter() {
        super();
    }

    public RequestOpenSDKParameter(long ulCustumFlag, long ulReserved, Map parameter) {
        super();
        this.ulCustumFlag = ulCustumFlag;
        this.ulReserved = ulReserved;
        this.parameter = parameter;
    }

    public long getUlCustumFlag() {
        return ulCustumFlag;
    }

    public void setUlCustumFlag(long ulCustumFlag) {
        this.ulCustumFlag = ulCustumFlag;
    }

    public long getUlReserved() {
        return ulReserved;
    }

    public void setUlReserved(long ulReserved) {
        this.ulReserved = ulReserved;
    }

    public Map getParameter() {
        return parameter;
    }

    public void setParameter(Map parameter) {
        this.parameter = parameter;
    }

    public boolean equals(Object o) {
        boolean ret = false;
        if (o != null) {
            RequestOpenSDKParameter other = (RequestOpenSDKParameter) o;
            ret = (JceUtil.equals(this.ulCustumFlag, other.ulCustumFlag) && JceUtil.equals(this.ulReserved, other.ulReserved) && JceUtil.equals(this.parameter, other.parameter));
        }
        return ret;
    }

    /**
     * Returns 0 for every instance, so equal objects always get equal hash codes. Each call also
     * prints the stack trace of an exception it throws and catches itself.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone copies fields shallowly, so the copy shares the same parameter map as the
     * original, and a change to one map shows in both objects.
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
     * These tags must match the ones in readFrom: 0 for ulCustumFlag, 1 for ulReserved and 2 for
     * parameter. A change on only one side breaks decoding.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ulCustumFlag, 0);
        _os.write(this.ulReserved, 1);
        _os.write(this.parameter, 2);
    }


    /**
     * Every field is read with the required flag set to true, so all three tags must be present in
     * the input.
     */
    public void readFrom(JceInputStream _is) {
        this.ulCustumFlag = _is.read(this.ulCustumFlag, 0, true);
        this.ulReserved = _is.read(this.ulReserved, 1, true);
        // Builds the template only once. Later calls from any instance reuse it.
        if (RequestOpenSDKParameter.cache_parameter == null) {
            RequestOpenSDKParameter.cache_parameter = new HashMap();
            RequestOpenSDKParameter.cache_parameter.put("", "");
        }
        this.parameter = (Map) _is.read(cache_parameter, 2, true);
    }


    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ulCustumFlag, "ulCustumFlag");
        _ds.display(this.ulReserved, "ulReserved");
        _ds.display(this.parameter, "parameter");
    }


    /**
     * The boolean is true for every field except the last, marking where a separator follows in
     * the compact output.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ulCustumFlag, true);
        _ds.displaySimple(this.ulReserved, true);
        _ds.displaySimple(this.parameter, false);
    }

}
