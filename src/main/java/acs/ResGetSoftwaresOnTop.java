/*
 * Reply body carrying the page's software names as an optional list of strings in JCE form.
 */
package acs;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Body of the "getSoftwaresOnTop" answer: the names of the page's softwares (tag 0).
 */
public final class ResGetSoftwaresOnTop extends JceStruct {

    /**
     * Prototype whose one empty string tells the JCE reader to decode tag 0 as a list of strings.
     */
    private static final ArrayList<String> cache_softs = new ArrayList<>(Collections.singletonList(""));

    public ArrayList<String> softs = null;

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(softs, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        softs = (ArrayList<String>) is.read(cache_softs, 0, false);
    }
}
