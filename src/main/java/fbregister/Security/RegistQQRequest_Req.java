/*
 * Registration request holding a phone number, device type and OS version, app name and version,
 * country and language codes, a type byte and an ICCID, encoded as a JCE struct. writeTo emits the
 * nine fields under tags 1 to 9, and readFrom decodes them in the same ascending tag order. The
 * two methods must change together, or this side and its peer stop agreeing on the wire layout.
 * display and displaySimple render the same fields for logs. All fields are public and mutable, so
 * getters, setters and direct field access all see the same state.
 */
package fbregister.Security;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RegistQQRequest_Req extends JceStruct implements Cloneable {

    /**
     * Defaults are empty strings and zero bytes, so writeTo has a value for every tag even before
     * any setter runs.
     */
    public String strTelNum = "";
    public byte cDevType = 0;                //设备类型
    public String strDevOSVer = "";           //设备操作系统版本
    public String strAppName = "";
    public String strAppVersion = "";          //应用版本
    public byte cCountry = 0;                 //国家码
    public byte cLanguage = 0;                //语言码
    public byte cSigPigType = 0;
    public String strIccid = "";

    /**
     * Fixed name without the fbregister prefix; fullClassName returns the same name with that
     * prefix.
     */
    public String className() {
        return "Security.RegistQQRequest_Req";
    }

    public String fullClassName() {
        return "fbregister.Security.RegistQQRequest_Req";
    }

    public RegistQQRequest_Req() {
    }

    /**
     * Assigns all nine fields in declaration order; a null String passed here replaces the empty
     * default.
     */
    public RegistQQRequest_Req(String strTelNum, byte cDevType, String strDevOSVer, String strAppName, String strAppVersion, byte cCountry, byte cLanguage, byte cSigPigType, String strIccid) {
        this.strTelNum = strTelNum;
        this.cDevType = cDevType;
        this.strDevOSVer = strDevOSVer;
        this.strAppName = strAppName;
        this.strAppVersion = strAppVersion;
        this.cCountry = cCountry;
        this.cLanguage = cLanguage;
        this.cSigPigType = cSigPigType;
        this.strIccid = strIccid;

    }

    public String getStrTelNum() {
        return strTelNum;
    }

    public void setStrTelNum(String strTelNum) {
        this.strTelNum = strTelNum;
    }

    public byte getCDevType() {
        return cDevType;
    }

    public void setCDevType(byte cDevType) {
        this.cDevType = cDevType;
    }

    public String getStrDevOSVer() {
        return strDevOSVer;
    }

    public void setStrDevOSVer(String strDevOSVer) {
        this.strDevOSVer = strDevOSVer;
    }

    public String getStrAppName() {
        return strAppName;
    }

    public void setStrAppName(String strAppName) {
        this.strAppName = strAppName;
    }

    public String getStrAppVersion() {
        return strAppVersion;
    }

    public void setStrAppVersion(String strAppVersion) {
        this.strAppVersion = strAppVersion;
    }

    public byte getCCountry() {
        return cCountry;
    }

    public void setCCountry(byte cCountry) {
        this.cCountry = cCountry;
    }

    public byte getCLanguage() {
        return cLanguage;
    }

    public void setCLanguage(byte cLanguage) {
        this.cLanguage = cLanguage;
    }

    public byte getCSigPigType() {
        return cSigPigType;
    }

    public void setCSigPigType(byte cSigPigType) {
        this.cSigPigType = cSigPigType;
    }

    public String getStrIccid() {
        return strIccid;
    }

    public void setStrIccid(String strIccid) {
        this.strIccid = strIccid;
    }

    /**
     * Two requests are equal when every one of the nine fields matches under JceUtil.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            RegistQQRequest_Req r = (RegistQQRequest_Req) obj;
            return JceUtil.equals(strTelNum, r.strTelNum) && JceUtil.equals(cDevType, r.cDevType)
                    && JceUtil.equals(strDevOSVer, r.strDevOSVer) && JceUtil.equals(strAppName, r.strAppName)
                    && JceUtil.equals(strAppVersion, r.strAppVersion) && JceUtil.equals(cCountry, r.cCountry)
                    && JceUtil.equals(cLanguage, r.cLanguage) && JceUtil.equals(cSigPigType, r.cSigPigType)
                    && JceUtil.equals(strIccid, r.strIccid);
        }
        return false;
    }

    /**
     * Returns 0 on every call, after printing the stack trace of an exception it throws and
     * catches itself.
     */
    @Override
    public int hashCode() {
        int ret = 0;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Delegates to super.clone; if cloning is refused and assertions are disabled, o stays null
     * and null is returned.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;

    }

    /**
     * The tag numbers are the wire contract: readFrom expects each field under the same tag, for
     * example the ICCID under tag 9.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(strTelNum, 1);
        _os.write(cDevType, 2);
        _os.write(strDevOSVer, 3);
        _os.write(strAppName, 4);
        _os.write(strAppVersion, 5);
        _os.write(cCountry, 6);
        _os.write(cLanguage, 7);
        _os.write(cSigPigType, 8);
        _os.write(strIccid, 9);

    }

    /**
     * Every field is read as required and in ascending tag order, matching writeTo. A stream that
     * lacks any of tags 1 to 9 makes the JCE reader fail rather than leave the defaults in place.
     */
    public void readFrom(JceInputStream _is) {
        this.strTelNum = _is.readString(1, true);

        // The current byte is passed only to pick the byte overload; the decoded value comes back
        // wider and is cast to byte.
        this.cDevType = (byte) _is.read(cDevType, 2, true);

        this.strDevOSVer = _is.readString(3, true);

        this.strAppName = _is.readString(4, true);

        this.strAppVersion = _is.readString(5, true);

        this.cCountry = (byte) _is.read(cCountry, 6, true);

        this.cLanguage = (byte) _is.read(cLanguage, 7, true);

        this.cSigPigType = (byte) _is.read(cSigPigType, 8, true);

        this.strIccid = _is.readString(9, true);


    }

    /**
     * Appends each field with its name to the caller's builder, indented by _level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strTelNum, "strTelNum");
        _ds.display(this.cDevType, "cDevType");
        _ds.display(this.strDevOSVer, "strDevOSVer");
        _ds.display(this.strAppName, "strAppName");
        _ds.display(this.strAppVersion, "strAppVersion");
        _ds.display(this.cCountry, "cCountry");
        _ds.display(this.cLanguage, "cLanguage");
        _ds.display(this.cSigPigType, "cSigPigType");
        _ds.display(this.strIccid, "strIccid");

    }

    /**
     * Writes values only. The true flag puts a separator after each field, and false on strIccid
     * leaves none after the last one.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strTelNum, true);
        _ds.displaySimple(this.cDevType, true);
        _ds.displaySimple(this.strDevOSVer, true);
        _ds.displaySimple(this.strAppName, true);
        _ds.displaySimple(this.strAppVersion, true);
        _ds.displaySimple(this.cCountry, true);
        _ds.displaySimple(this.cLanguage, true);
        _ds.displaySimple(this.cSigPigType, true);
        _ds.displaySimple(this.strIccid, false);

    }

}
