/*
 * Carries one cooperate-list entry in JCE form: writeTo puts the three strings under tags 0 to 2,
 * and readFrom reads them back from the same tags, none of them required.
 */
package acs;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * An entry of a cooperate list: its title (tag 0), the link it opens (tag 1) and its picture (tag 2).
 */
public final class CooperateCms extends JceStruct {

    public String title = "";
    public String url = "";
    public String picUrl = "";

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(title, 0);
        os.write(url, 1);
        os.write(picUrl, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        title = is.readString(0, false);
        url = is.readString(1, false);
        picUrl = is.readString(2, false);
    }
}
