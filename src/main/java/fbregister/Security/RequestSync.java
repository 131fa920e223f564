/*
 * Pairs two int values and moves them through the JCE tagged format: sync_type under tag 0 and
 * key_4 under tag 1. readFrom overwrites both fields from a stream and requires both tags, and
 * writeTo emits them in tag order. Two objects are equal when both ints match, clone returns a
 * field-for-field copy, and the display methods render both values.
 */
package fbregister.Security;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RequestSync extends JceStruct implements Cloneable {

    public int sync_type = 0;

    public int key_4 = 0;


    public String className() {
        return "Security.RequestSync";
    }

    public String fullClassName() {
        return "fbregister.Security.RequestSync";
    }


    public RequestSync() {
        super();
    }

    public RequestSync(int sync_type, int key_4) {
        super();
        this.sync_type = sync_type;
        this.key_4 = key_4;
    }

    public int getSync_type() {
        return sync_type;
    }

    public void setSync_type(int sync_type) {
        this.sync_type = sync_type;
    }

    public int getKey_4() {
        return key_4;
    }

    public void setKey_4(int key_4) {
        this.key_4 = key_4;
    }

    public boolean equals(Object o) {
        boolean ret = false;
        if (o != null) {
            RequestSync other = (RequestSync) o;
            ret = (JceUtil.equals(this.sync_type, other.sync_type) && JceUtil.equals(this.key_4, other.key_4));
        }
        return ret;
    }

    /**
     * Every instance hashes to 0, which is consistent with the field-based equals. A stack trace
     * is printed on each call.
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
     * With only primitive fields, the copy from Object.clone shares nothing mutable with the
     * original.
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
     * These tag numbers form the wire contract with readFrom. Changing one side alone breaks
     * decoding of existing data.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.sync_type, 0);
        _os.write(this.key_4, 1);
    }


    /**
     * Reads the same tags that writeTo emits. For example, a stream written from RequestSync(1, 2)
     * restores sync_type 1 and key_4 2.
     */
    public void readFrom(JceInputStream _is) {
        this.sync_type = _is.read(this.sync_type, 0, true);
        this.key_4 = _is.read(this.key_4, 1, true);
    }


    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sync_type, "sync_type");
        _ds.display(this.key_4, "key_4");
    }


    /**
     * The compact rendering lists sync_type with a separator after it and key_4 without one.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.sync_type, true);
        _ds.displaySimple(this.key_4, false);
    }

}
