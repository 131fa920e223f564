/*
 * Runs an update check and a detail upload through ProtocolManager against a local UpdateServer
 * loaded from stubs/apkupdate/latest.json, whose url is passed in a system property. Each reply
 * reaches a main-looper Handler that appends its what and obj, so results grows by two per message
 * and waitFor waits for 2 and then 4 entries.
 */
package com.tencent.apkupdate.logic.request;

import static com.tencent.download.FileServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.apkupdate.logic.data.ApkUpdateDetail;
import com.tencent.apkupdate.logic.data.ClientApkDetail;
import com.tencent.apkupdate.logic.protocol.ProtocolManager;
import com.tencent.apkupdate.server.UpdateServer;
import com.tencent.download.DownloadSDK;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckUpdateRequestTest {

    /**
     * Builds an installed-app record whose versionname follows the code; for example, 400 gives
     * "400.0", the value the upload check later reads on the server.
     */
    private static ClientApkDetail installed(String packageName, int versionCode) {
        ClientApkDetail detail = new ClientApkDetail();
        detail.packageName = packageName;
        detail.versionCode = versionCode;
        detail.mainfestMd5 = "00";
        detail.apkDetail = Collections.singletonMap("versionname", versionCode + ".0");
        return detail;
    }

    @Test
    public void checkReturnsTheNewerVersionsAndUploadSucceeds() throws Exception {
        DownloadSDK.register(RuntimeEnvironment.getApplication());
        UpdateServer server = new UpdateServer(new File("stubs/apkupdate/latest.json"));
        System.setProperty(ProtocolManager.SERVER_PROPERTY, server.url());
        // A copy-on-write list, since the handler appends while waitFor polls the size.
        final List<Object> results = new CopyOnWriteArrayList<Object>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(msg.what);
                results.add(msg.obj);
            }
        };
        // Only the first package, at version 400, gets an update back, so the list holds one
        // entry, version 420.
        List details = Arrays.asList(installed("com.tencent.mobileqqi", 400), installed("com.example.reader", 23));
        try {
            ProtocolManager.getInstance().sendRequest(new CheckUpdateRequest(handler, details));
            assertTrue(waitFor(() -> results.size() == 2));
            // A message with what 1 carries the check's update list; the upload below answers with
            // what 3.
            assertEquals(1, results.get(0));
            List updates = (List) results.get(1);
            assertEquals(1, updates.size());
            ApkUpdateDetail update = (ApkUpdateDetail) updates.get(0);
            assertEquals("com.tencent.mobileqqi", update.packageName);
            assertEquals(420, update.versioncode);
            // a patch is offered, but this install's signature is not the server's: the whole apk
            assertEquals(1, update.updatemethod);

            // The upload reuses the same handler and details, so its message lands at indexes 2
            // and 3. Its effect is checked on the server side through the uploaded versionname.
            ProtocolManager.getInstance().sendRequest(new UploadApkDetailRequest(handler, details));
            assertTrue(waitFor(() -> results.size() == 4));
            assertEquals(3, results.get(2));
            assertEquals("400.0", server.uploaded.get("com.tencent.mobileqqi").getString("versionname"));
        } finally {
            server.stop();
            System.clearProperty(ProtocolManager.SERVER_PROPERTY);
            DownloadSDK.unregister();
        }
    }
}
