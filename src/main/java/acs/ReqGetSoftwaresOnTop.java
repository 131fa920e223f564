/*
 * Request body for one page of the top list in JCE form; writeTo and readFrom share tags 0 to 2,
 * and the page number and size must be present when read.
 */
package acs;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Body of "getSoftwaresOnTop": the page (tags 0 and 1, pages counted from 1) and its order (tag 2).
 */
public final class ReqGetSoftwaresOnTop extends JceStruct {

    public int pageno = 0;
    public int pagesize = 0;
    public int sorttype = 0;

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(pageno, 0);
        os.write(pagesize, 1);
        os.write(sorttype, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        pageno = is.read(pageno, 0, true);
        pagesize = is.read(pagesize, 1, true);
        // The sort order is optional: a missing tag 2 leaves sorttype as it was, 0 on a new
        // object.
        sorttype = is.read(sorttype, 2, false);
    }
}
