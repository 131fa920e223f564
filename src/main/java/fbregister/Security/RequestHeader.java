/*
 * Jce header of the Security servant: writeTo puts each field under its tag, readFrom reads them
 * back, and display prints them by name for logs. All three must list the same nine fields with
 * the same tags.
 */
package fbregister.Security;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Header sent with every request of the Security servant, tags 0 to 8 in constructor order:
 * version, command, request id, SSO sequence, uin, app id (as number and text), client version
 * and a reserved flag.
 */
public final class RequestHeader extends JceStruct {

    /**
     * Fields default to 0 or empty strings, so a header from the no-argument constructor writes
     * those values.
     */
    public int iVersion = 0;

    public int iCmd = 0;

    public int iRequestId = 0;

    public int iSsoSeq = 0;

    public String strUin = "";

    public int iAppId = 0;

    public String strAppId = "";

    public String strClientVersion = "";

    public int iReserved = 0;

    /**
     * Used before readFrom, which then fills every field.
     */
    public RequestHeader() {
    }

    public RequestHeader(int iVersion, int iCmd, int iRequestId, int iSsoSeq, String strUin, int iAppId,
            String strAppId, String strClientVersion, int iReserved) {
        this.iVersion = iVersion;
        this.iCmd = iCmd;
        this.iRequestId = iRequestId;
        this.iSsoSeq = iSsoSeq;
        this.strUin = strUin;
        this.iAppId = iAppId;
        this.strAppId = strAppId;
        this.strClientVersion = strClientVersion;
        this.iReserved = iReserved;
    }

    /**
     * Writes the tags in ascending order; peers match fields by tag, so an existing field's tag
     * must not change.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iVersion, 0);
        _os.write(this.iCmd, 1);
        _os.write(this.iRequestId, 2);
        _os.write(this.iSsoSeq, 3);
        _os.write(this.strUin, 4);
        _os.write(this.iAppId, 5);
        _os.write(this.strAppId, 6);
        _os.write(this.strClientVersion, 7);
        _os.write(this.iReserved, 8);
    }

    public void readFrom(JceInputStream _is) {
        // Each read passes the current value as the type hint and true to mark the tag as
        // required.
        this.iVersion = _is.read(this.iVersion, 0, true);
        this.iCmd = _is.read(this.iCmd, 1, true);
        this.iRequestId = _is.read(this.iRequestId, 2, true);
        this.iSsoSeq = _is.read(this.iSsoSeq, 3, true);
        this.strUin = _is.readString(4, true);
        this.iAppId = _is.read(this.iAppId, 5, true);
        this.strAppId = _is.readString(6, true);
        this.strClientVersion = _is.readString(7, true);
        this.iReserved = _is.read(this.iReserved, 8, true);
    }

    /**
     * Appends each field's name and value to _os at indent _level through JceDisplayer, in tag
     * order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iVersion, "iVersion");
        _ds.display(this.iCmd, "iCmd");
        _ds.display(this.iRequestId, "iRequestId");
        _ds.display(this.iSsoSeq, "iSsoSeq");
        _ds.display(this.strUin, "strUin");
        _ds.display(this.iAppId, "iAppId");
        _ds.display(this.strAppId, "strAppId");
        _ds.display(this.strClientVersion, "strClientVersion");
        _ds.display(this.iReserved, "iReserved");
    }
}
