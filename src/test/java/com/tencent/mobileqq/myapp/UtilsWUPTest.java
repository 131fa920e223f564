/*
 * Checks UtilsWUP's two list requests against a local DloaderServer fed from a JSON stub, whose
 * URL reaches the network task through a system property. Results arrive on listener callbacks
 * from another thread, so they go into a thread-safe list that the test polls. After the server
 * stops, fresh instances read both lists back from cache files under UtilsWUP.path, and a
 * truncated cache file yields null. The finally block stops the server, clears the property and
 * deletes the cache directory together with its emptied parents.
 */
package com.tencent.mobileqq.myapp;

import static com.tencent.download.FileServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import acs.CooperateCms;

import com.tencent.mobileqq.myapp.net.QZoneNetTask;
import com.tencent.mobileqq.myapp.server.DloaderServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsWUPTest {

    @Test
    public void listsReachTheListenerAndTheCacheServesThemWithTheServerGone() throws Exception {
        File dir = new File(UtilsWUP.path);
        dir.mkdirs();
        DloaderServer server = new DloaderServer(new File("stubs/dloader/dloader.json"));
        // The property is set before any request, so the network task targets the local server.
        System.setProperty(QZoneNetTask.SERVER_PROPERTY, server.url());
        List<Object> heard = new CopyOnWriteArrayList<>();
        UtilsWUP wup = new UtilsWUP();
        wup.setListener(new wupListener() {
            @Override
            public void onSoftwaresResult(ArrayList list) {
                heard.add(list);
            }

            @Override
            public void onCooperateCmsResult(ArrayList list, int type) {
                heard.add(type);
                heard.add(list);
            }
        });
        try {
            wup.requestCooperateCms(22);
            assertTrue(waitFor(() -> heard.size() == 2));
            // The cooperate callback adds the type before the list, so index 0 holds 22 and index
            // 1 holds the list.
            assertEquals(22, heard.get(0));
            // the entry whose url is too short is left out
            assertEquals(2, ((List) heard.get(1)).size());
            // a second answer to the same instance is read on its own
            wup.requestSoftwaresOnTop();
            assertTrue(waitFor(() -> heard.size() == 3));
            assertEquals(Arrays.asList("Reader", "Music", "Browser", "Maps", "Notes"), heard.get(2));

            server.stop();
            UtilsWUP next = new UtilsWUP();
            // The fresh instance has made no request, so its entries can only come from the cache
            // file the first instance wrote.
            assertEquals("News", ((CooperateCms) next.loadCachedList(22).get(1)).title);
            assertEquals(heard.get(2), next.loadSoftwareCache());
            // a cache cut short by a failed write gives no list
            File cache = new File(dir, "daohang.dat");
            byte[] whole = Files.readAllBytes(cache.toPath());
            // Only the first 10 bytes are kept, mimicking a write that stopped part way.
            Files.write(cache.toPath(), Arrays.copyOf(whole, 10));
            assertNull(new UtilsWUP().loadCachedList(22));
        } finally {
            server.stop();
            System.clearProperty(QZoneNetTask.SERVER_PROPERTY);
            for (File f : dir.listFiles()) {
                f.delete();
            }
            // File.delete fails on a non-empty directory, so walking up the parents removes only
            // the chain left empty and stops having effect at the first directory that still holds
            // files.
            for (File d = dir; d != null; d = d.getParentFile()) {
                d.delete();
            }
        }
    }
}
