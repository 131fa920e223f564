/*
 * Tests the DownloadSDK facade against a local FileServer under Robolectric. Every state and
 * progress callback becomes a string in heard, such as "url state 1" or "url progress
 * 40000/40000". waitFor polls those strings, the SDK's process state and the stored records.
 * tearDown clears everything setUp and the tests put into the SDK's listeners and stops the last
 * server, so no state carries into the next test.
 */
package com.tencent.download;

import static com.tencent.download.FileServer.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.tencent.download.db.DatabaseManager;
import com.tencent.download.task.DownloadApi;
import com.tencent.download.task.DownloadTask;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadSDKTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A copy-on-write list, since callbacks may be added while the test thread polls and reads it.
     */
    private final List<String> heard = new CopyOnWriteArrayList<String>();
    private final DownloadListener listener = new DownloadListener() {
        public void onStateChanged(String url, int state) {
            heard.add(url + " state " + state);
        }

        public void onProcessChanged(String url, int downloadSize, int totalSize) {
            heard.add(url + " progress " + downloadSize + "/" + totalSize);
        }
    };
    private FileServer server;

    @Before
    public void setUp() {
        // Gives the data directory 1000 blocks total, free and available, so StatFs queries on it
        // report room.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
        DownloadSDK.register(app);
        DownloadSDK.addListener(listener);
    }

    @After
    public void tearDown() {
        DownloadSDK.removeListener(listener);
        DownloadSDK.setDownloadReportListener(null);
        DownloadSDK.setDownloadErrorListener(null);
        DownloadSDK.unregister();
        if (server != null) {
            server.stop();
        }
    }

    /**
     * -1 means the url has no process, for example after a cancel, so a waitFor lambda can compare
     * states without a null check.
     */
    private static int state(String url) {
        DownloadProcess process = DownloadSDK.getDownloadProcess(url);
        return process == null ? -1 : process.state;
    }

    private static long size(String url) {
        // Unlike state, this dereferences the process directly, so it may only be polled while the
        // url has one.
        return DownloadSDK.getDownloadProcess(url).hasDownSize;
    }

    /**
     * Produces deterministic data whose i/256 term shifts each 256-byte block. For example, i=0
     * gives 0 but i=256 gives 7937, stored as byte 1, so bytes written at an offset wrong by a
     * multiple of 256 fail the comparison.
     */
    private static byte[] bytes(int length) {
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            data[i] = (byte) (i * 31 + i / 256);
        }
        return data;
    }

    /**
     * Replaces any previous server and serves the data with false as the flag, unlike the servers
     * built with true that the pause and cancel tests interrupt midway. It returns only after the
     * completed state has been heard.
     */
    private String download(String name, byte[] data) throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new FileServer(data, false);
        String url = server.url(name);
        assertEquals(DownloadSDK.LIMIT_CAN_DOWNLOAD, DownloadSDK.start(url));
        assertTrue(waitFor(() -> heard.contains(url + " state " + DownloadSDK.STATE_COMPLE)));
        return url;
    }

    /**
     * Reads the database records rather than the in-memory processes, so record removal can be
     * checked separately from getDownloadProcess. A null array counts as no record.
     */
    private static boolean stored(String url) {
        DownloadTask[] tasks = DatabaseManager.getInstance().getAllTasks();
        return tasks != null && Arrays.stream(tasks).anyMatch(task -> url.equals(task.url));
    }

    @Test
    public void startSavesTheFileAtTheSettingsPathAndReportsProgress() throws Exception {
        byte[] data = bytes(40000);
        String url = download("start.apk", data);

        File file = new File(DownloadSDK.getSetting().filePath, "start.apk");
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        DownloadProcess process = DownloadSDK.getDownloadProcess(url);
        assertEquals(DownloadSDK.STATE_COMPLE, process.state);
        assertEquals(file.getPath(), process.localFilePath);
        assertEquals(40000, process.hasDownSize);
        assertEquals(40000, process.totalSize);
        // The first two callbacks must be states 0 and 1, in that order, but the progress events
        // need only include the final 40000/40000.
        assertEquals(url + " state 0", heard.get(0));
        assertEquals(url + " state 1", heard.get(1));
        assertTrue(heard.contains(url + " progress 40000/40000"));
    }

    @Test
    public void pauseStopsTheTransferAndStartResumesItWithARange() throws Exception {
        byte[] data = bytes(128 * 1024);
        server = new FileServer(data, true);
        String url = server.url("pause.bin");
        DownloadSDK.start(url);
        // The test relies on the transfer holding at exactly half, 65536 of 131072 bytes, until
        // release is called.
        assertTrue(waitFor(() -> size(url) == data.length / 2));

        DownloadSDK.pause(url);
        assertEquals(DownloadSDK.STATE_PAUSE, state(url));
        server.release();
        assertEquals(DownloadSDK.LIMIT_CAN_DOWNLOAD, DownloadSDK.start(url));
        assertTrue(waitFor(() -> state(url) == DownloadSDK.STATE_COMPLE));

        // Exactly one range was recorded, "bytes=65536-", so the resume asks only for the missing
        // half and the first request added nothing.
        assertEquals(Arrays.asList("bytes=" + data.length / 2 + "-"), server.ranges);
        assertArrayEquals(data, Files.readAllBytes(new File(DownloadSDK.getDownloadProcess(url).localFilePath).toPath()));
    }

    @Test
    public void cancelRemovesTheTaskItsRecordAndItsFile() throws Exception {
        server = new FileServer(bytes(128 * 1024), true);
        String url = server.url("cancel.bin");
        DownloadSDK.start(url);
        assertTrue(waitFor(() -> size(url) > 0));
        File file = new File(DownloadSDK.getDownloadProcess(url).localFilePath);

        // Cancelling an unknown url is expected to do no harm. The process disappears at once,
        // while the file and the record may go later, hence the wait.
        DownloadSDK.cancel(url);
        DownloadSDK.cancel("http://localhost/unknown.apk");
        assertNull(DownloadSDK.getDownloadProcess(url));
        assertTrue(waitFor(() -> !file.exists() && !stored(url)));
    }

    @Test
    public void tasksSurviveARestartWithRunningStatesPaused() throws Exception {
        SingleSetting setting = new SingleSetting();
        setting.fileName = "kept.apk";
        setting.filePath = new File(app.getFilesDir(), "kept").getPath();
        setting.downloadWifiOnly = true;
        String url = "http://localhost/persist.apk";
        // on mobile data a Wi-Fi-only task is stored and waits
        assertEquals(DownloadSDK.LIMIT_DOWNLOAD_WIFI_ONLY, DownloadSDK.start(url, null, setting));
        assertEquals(DownloadSDK.STATE_WAITTING, state(url));

        // An unregister followed by a register acts as a restart: the waiting task is read back
        // from storage as paused, with its settings intact.
        DownloadSDK.unregister();
        DownloadSDK.register(app);
        DownloadTask task = DownloadApi.manager.queryTask(url);
        assertEquals(DownloadSDK.STATE_PAUSE, task.state);
        assertEquals("kept.apk", task.settingFileName);
        assertEquals(setting.filePath, task.settingFilePath);
        assertTrue(task.settingDownloadWifiOnly);
    }

    @Test
    public void broadcastsAndABadUrlReachTheTasksAndListeners() throws Exception {
        List<String> reports = new CopyOnWriteArrayList<String>();
        DownloadSDK.setDownloadReportListener((directory, ok, size, total, value, silent) -> reports.add(directory + " " + value.get("B1")));
        List<String> invalid = new CopyOnWriteArrayList<String>();
        DownloadSDK.setDownloadErrorListener(invalid::add);
        // The space in the host makes the url invalid, and the error listener receives it exactly
        // once.
        assertEquals(DownloadSDK.LIMIT_URL_INVALID, DownloadSDK.start("http://bad url/x.apk"));
        assertEquals(Arrays.asList("http://bad url/x.apk"), invalid);

        // The first eject, drained by idling the main looper, leaves external storage unmounted. A
        // start under that directory then returns LIMIT_SDCARD_UNMOUNTED but still leaves a task
        // that the second eject and the connectivity broadcast report on.
        Intent eject = new Intent(Intent.ACTION_MEDIA_EJECT, Uri.parse("file:///sdcard"));
        app.sendBroadcast(eject);
        shadowOf(Looper.getMainLooper()).idle();
        SingleSetting setting = new SingleSetting();
        setting.filePath = new File(Environment.getExternalStorageDirectory(), "download").getPath();
        String url = "http://localhost/events.apk";
        assertEquals(DownloadSDK.LIMIT_SDCARD_UNMOUNTED, DownloadSDK.start(url, null, setting));
        app.sendBroadcast(eject);
        assertTrue(waitFor(() -> reports.contains("send_pause_event " + url)));

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(waitFor(() -> reports.contains("send_network_change_event " + url)));

        // This overload ties com.example.events to the url's process, which the package broadcasts
        // then match: added moves it to STATE_INSTALL_SUCCESS and removed moves it back to
        // STATE_COMPLE.
        DownloadSDK.getDownloadProcess(url, "Events", null, "com.example.events");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.events")));
        assertTrue(waitFor(() -> state(url) == DownloadSDK.STATE_INSTALL_SUCCESS));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.events")));
        assertTrue(waitFor(() -> state(url) == DownloadSDK.STATE_COMPLE));
    }

    @Test
    public void installOpensTheInstallerAndLaunchStartsTheApp() throws Exception {
        String url = download("app.apk", bytes(2000));
        DownloadSDK.install(url);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.fromFile(new File(DownloadSDK.getDownloadProcess(url).localFilePath)), install.getData());

        // The shadow package manager needs an activity with a MAIN/LAUNCHER filter for the package
        // before launch can start it.
        ComponentName main = new ComponentName("com.example.reader", "com.example.reader.MainActivity");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        DownloadSDK.launch(app, "com.example.reader");
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void facadeStateRules() throws Exception {
        String url = "http://localhost/rules.apk";
        // The setting is reset to 0 right after the airplane-mode check, and the saved network is
        // restored below, so the downloads that follow can run.
        Settings.System.putInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
        assertEquals(DownloadSDK.LIMIT_AIR_MODE_ON, DownloadSDK.start(url));
        Settings.System.putInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo active = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        assertEquals(DownloadSDK.LIMIT_NETWORK_DISCONNECT, DownloadSDK.start(url));
        network.setActiveNetworkInfo(active);

        // cancelling a finished task keeps its file
        String kept = download("kept.apk", bytes(3000));
        File keptFile = new File(DownloadSDK.getDownloadProcess(kept).localFilePath);
        DownloadSDK.cancel(kept);
        assertNull(DownloadSDK.getDownloadProcess(kept));
        assertTrue(keptFile.exists());

        // installing a finished task whose file is gone says so and drops the task
        String gone = download("gone.apk", bytes(3000));
        new File(DownloadSDK.getDownloadProcess(gone).localFilePath).delete();
        DownloadSDK.install(gone);
        // The toast text is compared verbatim. The process is dropped at once, while the stored
        // record may disappear later.
        assertEquals("安装包不存在，请重新下载。", ShadowToast.getTextOfLatestToast());
        assertNull(DownloadSDK.getDownloadProcess(gone));
        assertTrue(waitFor(() -> !stored(gone)));
    }
}
