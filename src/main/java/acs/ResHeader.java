/*
 * Reply header in JCE form; readFrom requires tag 0, so a reply without a result code fails to
 * decode rather than passing as 0.
 */
package acs;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Header of a "dloader" answer: the server's result code (tag 0), 0 on success.
 */
public final class ResHeader extends JceStruct {

    public int svrcode = 0;

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(svrcode, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        svrcode = is.read(svrcode, 0, true);
    }
}
