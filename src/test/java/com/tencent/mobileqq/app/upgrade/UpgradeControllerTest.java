/*
 * Tests the upgrade download from start to finish through its status-bar notification. A local
 * FileServer serves a 64 KiB file, Wi-Fi is set as the active network, and the data directory is
 * given disk stats. until() advances the clock and runs the main looper so the download thread and
 * the notification updates can progress. Each test runs on a new instance, so the fields below are
 * set up again for every test.
 */
package com.tencent.mobileqq.app.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.download.DownloadSDK;
import com.tencent.download.FileServer;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.UpgradeActivity;
import com.tencent.mobileqq.app.QQAppInterface;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class UpgradeControllerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    private final ShadowConnectivityManager network = shadowOf(app.getSystemService(ConnectivityManager.class));
    /**
     * A connected Wi-Fi network, installed in setUp and restored after the offline step.
     */
    private final NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
    private FileServer server;
    private UpgradeController upgrade;
    private String url;

    @Before
    public void setUp() throws Exception {
        // Registers nonzero block counts for the data directory, which the download reads as
        // available space.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
        network.setActiveNetworkInfo(wifi);
        // The tests rely on this server sending half of the 64 KiB, 32 KiB, and holding the rest
        // until release() is called.
        server = new FileServer(new byte[64 * 1024], true);
        url = server.url("upgrade.apk");
        upgrade = ((QQAppInterface) BaseApplicationImpl.getApplication().getAppRuntime()).getUpgradeController();
        upgrade.setUpgradeDetail(new UpgradeDetailWrapper(url, "QQ 4.2.0"));
    }

    @After
    public void tearDown() {
        server.stop();
        DownloadSDK.unregister();
    }

    private Notification shown() {
        // Every download state is shown in this one notification, so each check reads its latest
        // title, text, progress and tap intent.
        return shadowOf(notifications).getNotification(9527);
    }

    private static String title(Notification n) {
        return shadowOf(n).getContentTitle().toString();
    }

    /** Runs the main looper, a second later each time, until the condition holds. */
    private static boolean until(BooleanSupplier condition) throws InterruptedException {
        // Tries at most 250 times. Each try advances the fake clock by one second, runs due
        // main-thread work, and sleeps 20 ms of real time so background threads can progress; that
        // caps the real wait near 5 s.
        for (int i = 0; i < 250; i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    private void connectivity(NetworkInfo info) {
        network.setActiveNetworkInfo(info);
        // Changing the active network alone is not seen by the controller; the connectivity
        // broadcast and a looper run make it react.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadShowsProgressPausesWithoutNetworkAndEndsInInstallOrFailure() throws Exception {
        upgrade.startDownload(false);
        assertEquals("QQ 4.2.0", title(shown()));
        assertEquals(0, shadowOf(shown()).getProgress());
        assertTrue(until(() -> shadowOf(shown()).getProgress() > 0));

        connectivity(null);
        // Losing the network pauses the download and appends the "continue" tip to the title.
        assertEquals("QQ 4.2.0" + app.getString(R.string.upgrade_download_status_bar_tip_continue), title(shown()));
        assertEquals(DownloadSDK.STATE_PAUSE, DownloadSDK.getDownloadProcess(url).state);

        // The rest of the file is released before the network comes back, so resuming can run to
        // completion.
        server.release();
        connectivity(wifi);
        assertTrue(until(() -> app.getString(R.string.upgrade_click_to_install).equals(shadowOf(shown()).getContentText())));
        // The finished notification taps into an install view of the downloaded file, and that
        // file's full 64 KiB length shows the whole body arrived.
        Intent install = shadowOf(shown().contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(DownloadSDK.getDownloadProcess(url).localFilePath, install.getData().getPath());
        assertEquals(64 * 1024, new File(install.getData().getPath()).length());

        // With the server stopped, a retry cannot connect and the notification ends on the failure
        // text.
        server.stop();
        upgrade.retryDownload();
        assertTrue(until(() -> app.getString(R.string.upgrade_download_failed).equals(shadowOf(shown()).getContentText())));
    }

    @Test
    public void notificationTapsPauseAndResumeAndRetryOpensTheUpgradeScreen() throws Exception {
        upgrade.startDownload(false);
        // The download stops at 32 KiB, the held half, so the tap below lands while it is still
        // running.
        assertTrue(until(() -> DownloadSDK.getDownloadProcess(url).hasDownSize == 32 * 1024));

        // Tapping the running download pauses it, and the tap intent then becomes a start request
        // marked as not paused by the network.
        shown().contentIntent.send();
        assertTrue(until(() -> DownloadSDK.getDownloadProcess(url).state == DownloadSDK.STATE_PAUSE));
        Intent start = shadowOf(shown().contentIntent).getSavedIntent();
        assertEquals(CheckUpgradeControllReceiver.ACTION_START_DOWNLOAD, start.getAction());
        assertEquals(false, start.getBooleanExtra(CheckUpgradeControllReceiver.INDEX_IS_PAUSED_BY_NETWORK, true));

        server.release();
        // After release(), a second tap resumes the download and it completes.
        shown().contentIntent.send();
        assertTrue(until(() -> DownloadSDK.getDownloadProcess(url).state == DownloadSDK.STATE_COMPLE));

        app.sendBroadcast(new Intent(CheckUpgradeControllReceiver.ACTION_RETRY_DOWNLOAD));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), opened.getComponent().getClassName());
        // A retry broadcast opens the upgrade screen, with activity_type 16384.
        assertEquals(16384, opened.getIntExtra("activity_type", 0));
    }
}
