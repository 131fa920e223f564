/*
 * Request header in JCE form with a single optional string under tag 0, used the same way by
 * writeTo and readFrom.
 */
package acs;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Header of a request to the app-center "dloader" servant: the client's QUA (tag 0).
 */
public final class ReqHeader extends JceStruct {

    public String qua = "";

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(qua, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        qua = is.readString(0, false);
    }
}
