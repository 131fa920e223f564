/*
 * Request body in JCE form, written and read with the same tags; readFrom requires tag 0 and
 * throws when it is absent, while a missing tag 1 keeps preTime as it was.
 */
package acs;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Body of "getCooperateCms": the list asked for (tag 0) and the data version the client holds
 * (tag 1).
 */
public final class ReqGetCooperateCms extends JceStruct {

    public int cmsType = 0;
    public long preTime = 0L;

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(cmsType, 0);
        os.write(preTime, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        cmsType = is.read(cmsType, 0, true);
        preTime = is.read(preTime, 1, false);
    }
}
