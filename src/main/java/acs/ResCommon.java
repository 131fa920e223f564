/*
 * Single-number reply body in JCE form; readFrom treats tag 0 as optional, so an absent value
 * leaves cInt as it was, 0 on a new object.
 */
package acs;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Body of an answer that carries one number (tag 0), such as the tid of "getG_fByQua".
 */
public final class ResCommon extends JceStruct {

    public int cInt = 0;

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(cInt, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        cInt = is.read(cInt, 0, false);
    }
}
