/*
 * Carries two byte arrays and encodes them in the JCE tagged format: A3 under tag 0 and reserve
 * under tag 1. readFrom decodes the same tags as required fields. Decoding uses two static
 * one-byte template arrays that are created on first use and shared by all instances. equals
 * compares both arrays through JceUtil, clone makes a shallow copy, and the display methods print
 * both fields.
 */
package fbregister.Security;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RequestReFetchSid extends JceStruct implements Cloneable {

    /**
     * One-byte template passed to the stream's read call so that it decodes a byte array for tag
     * 0. Only its type matters.
     */
    static byte[] cache_A3;

    static byte[] cache_reserve;

    public byte[] A3 = null;

    public byte[] reserve = null;


    public String className() {
        return "Security.RequestReFetchSid";
    }

    public String fullClassName() {
        return "fbregister.Security.RequestReFetchSid";
    }


    public RequestReFetchSid() {
        super();
    }

    public RequestReFetchSid(byte[] A3, byte[] reserve) {
        super();
        this.A3 = A3;
        this.reserve = reserve;
    }

    public byte[] getA3() {
        return A3;
    }

    public void setA3(byte[] A3) {
        this.A3 = A3;
    }

    public byte[] getReserve() {
        return reserve;
    }

    public void setReserve(byte[] reserve) {
        this.reserve = reserve;
    }

    public boolean equals(Object o) {
        boolean ret = false;
        if (o != null) {
            RequestReFetchSid other = (RequestReFetchSid) o;
            ret = (JceUtil.equals(this.A3, other.A3) && JceUtil.equals(this.reserve, other.reserve));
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
     * The shallow copy shares both byte arrays with the original, so writing into either array
     * changes the other object too.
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
     * Tag order and numbers must stay in step with readFrom: A3 goes under 0 and reserve under 1.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.A3, 0);
        _os.write(this.reserve, 1);
    }


    /**
     * Both reads pass true for required, so tags 0 and 1 must both be present in the input.
     */
    public void readFrom(JceInputStream _is) {
        if (RequestReFetchSid.cache_A3 == null) {
            RequestReFetchSid.cache_A3 = new byte[1];
            RequestReFetchSid.cache_A3[0] = 0;
        }
        this.A3 = (byte[]) _is.read(cache_A3, 0, true);
        if (RequestReFetchSid.cache_reserve == null) {
            RequestReFetchSid.cache_reserve = new byte[1];
            RequestReFetchSid.cache_reserve[0] = 0;
        }
        this.reserve = (byte[]) _is.read(cache_reserve, 1, true);
    }


    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.A3, "A3");
        _ds.display(this.reserve, "reserve");
    }


    /**
     * In compact form A3 is followed by a separator, while reserve, the last field, is not.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.A3, true);
        _ds.displaySimple(this.reserve, false);
    }

}
