/*
 * Carries an int result and two byte arrays, sid and reserve, as a JCE struct with tags 0, 1 and
 * 2. writeTo emits the fields in tag order, and readFrom decodes them by the same tags, treating
 * all three as required. The two static cache arrays are shared by every instance and serve
 * readFrom as byte-array prototypes. clone is shallow, so a copy shares its arrays with the
 * original.
 */
package fbregister.Security;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RespondReFetchSid extends JceStruct implements Cloneable {
    /**
     * Built lazily by readFrom; the fields themselves are assigned from the value read returns.
     */
    static byte[] cache_reserve;
    static byte[] cache_sid;
    public int result;
    public byte[] reserve;
    public byte[] sid;

    /**
     * Declaration order (reserve before sid) differs from tag order; the tags here must match
     * those in readFrom.
     */
    public void writeTo(JceOutputStream jos) {
        jos.write(result, 0);
        jos.write(sid, 1);
        jos.write(reserve, 2);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(result, "result");
        _ds.display(sid, "sid");
        _ds.display(reserve, "reserve");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.displaySimple(result, true);
        _ds.displaySimple(sid, true);
        _ds.displaySimple(reserve, false);
    }

    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        RespondReFetchSid t = (RespondReFetchSid) other;
        if (JceUtil.equals(result, t.result) && JceUtil.equals(sid, t.sid) && JceUtil.equals(reserve, t.reserve)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String className() {
        return "Security.RespondReFetchSid";
    }

    public String fullClassName() {
        return "fbregister.Security.RespondReFetchSid";
    }

    /**
     * Object.clone copies references, so mutating the sid or reserve array through either object
     * changes both.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public RespondReFetchSid() {
        this.result = 0;
        this.sid = null;
        this.reserve = null;
    }

    public RespondReFetchSid(int result, byte[] sid, byte[] reserve) {
        this.result = 0;
        this.sid = null;
        this.reserve = null;
        this.result = result;
        this.sid = sid;
        this.reserve = reserve;
    }

    public int getResult() {
        return this.result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public byte[] getSid() {
        return this.sid;
    }

    public void setSid(byte[] sid) {
        this.sid = sid;
    }

    public byte[] getReserve() {
        return this.reserve;
    }

    public void setReserve(byte[] reserve) {
        this.reserve = reserve;
    }

    public void readFrom(JceInputStream jis) {
        this.result = jis.read(this.result, 0, true);
        // The one-byte prototype is made only on first use; its byte[] type selects array decoding
        // for tag 1.
        if (cache_sid == null) {
            cache_sid = new byte[1];
            cache_sid[0] = (byte) 0;
        }
        this.sid = (byte[]) jis.read(cache_sid, 1, true);
        if (cache_reserve == null) {
            cache_reserve = new byte[1];
            cache_reserve[0] = (byte) 0;
        }
        this.reserve = (byte[]) jis.read(cache_reserve, 2, true);
    }
}
