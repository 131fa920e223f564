/*
 * Reply body holding a list of CooperateCms and a version number in JCE form, both optional when
 * read.
 */
package acs;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Body of the "getCooperateCms" answer: the list's entries (tag 0) and its data version (tag 1).
 */
public final class ResGetCooperateCms extends JceStruct {

    /**
     * Prototype for reading the list: the JCE reader takes the type of its first element to decode
     * each entry, so it must hold one CooperateCms.
     */
    private static final ArrayList<CooperateCms> cache_cooperateCms =
            new ArrayList<>(Collections.singletonList(new CooperateCms()));

    public ArrayList<CooperateCms> cooperateCms = null;
    public long dataVersion = 0L;

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(cooperateCms, 0);
        os.write(dataVersion, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        cooperateCms = (ArrayList<CooperateCms>) is.read(cache_cooperateCms, 0, false);
        dataVersion = is.read(dataVersion, 1, false);
    }
}
