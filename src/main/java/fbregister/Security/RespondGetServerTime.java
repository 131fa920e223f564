/*
 * Carries two int values, time_diff and server_time, as a JCE struct tagged 0 and 1. writeTo and
 * readFrom must use the same tags for a round trip to restore both values. readFrom requires tag 0
 * but treats tag 1 as optional. display and displaySimple render the fields through JceDisplayer,
 * and clone gives a field-for-field copy via Object.clone.
 */
package fbregister.Security;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RespondGetServerTime extends JceStruct implements Cloneable {
    public int time_diff;
    public int server_time;

    /**
     * Tag numbers, not field order, identify each value on the wire; changing one here needs the
     * same change in readFrom.
     */
    public void writeTo(JceOutputStream jos) {
        jos.write(time_diff, 0);
        jos.write(server_time, 1);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(time_diff, "time_diff");
        _ds.display(server_time, "server_time");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.displaySimple(time_diff, true);
        _ds.displaySimple(server_time, false);
    }

    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        RespondGetServerTime t = (RespondGetServerTime) other;
        if (JceUtil.equals(time_diff, t.time_diff) && JceUtil.equals(server_time, t.server_time)) {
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
        return "Security.RespondGetServerTime";
    }

    public String fullClassName() {
        return "fbregister.Security.RespondGetServerTime";
    }

    /**
     * Object.clone copies both ints, so the clone is independent; the catch is not reached in
     * practice because the class implements Cloneable.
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

    public RespondGetServerTime() {
        this.time_diff = 0;
        this.server_time = 0;
    }

    public RespondGetServerTime(int time_diff, int server_time) {
        this.time_diff = 0;
        this.server_time = 0;
        this.time_diff = time_diff;
        this.server_time = server_time;
    }

    public int getTime_diff() {
        return this.time_diff;
    }

    public void setTime_diff(int time_diff) {
        this.time_diff = time_diff;
    }

    public int getServer_time() {
        return this.server_time;
    }

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    /**
     * Each read gets the current field as its default: tag 0 is required, while a missing tag 1
     * leaves server_time unchanged, for example 0 on a fresh object.
     */
    public void readFrom(JceInputStream jis) {
        this.time_diff = jis.read(this.time_diff, 0, true);
        this.server_time = jis.read(this.server_time, 1, false);
    }
}
