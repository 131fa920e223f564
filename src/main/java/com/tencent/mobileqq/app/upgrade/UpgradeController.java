/*
 * DownloadSDK does the work and calls back onStateChanged and onProcessChanged; both callbacks
 * ignore URLs other than detail's. An UpgradeNetworkController is made on the first start and
 * disposed, together with the listener, on cancel, completion or failure. setUpgradeDetail must be
 * called before any start, pause or network callback, because those read detail.url directly.
 * progress survives pauses, so the notification picks up where it left off; only retry resets it.
 */
package com.tencent.mobileqq.app.upgrade;

import android.content.Context;

import com.tencent.download.DownloadListener;
import com.tencent.download.DownloadProcess;
import com.tencent.download.DownloadSDK;
import com.tencent.mobileqq.R;

/**
 * The upgrade download. The new version's apk comes through DownloadSDK; its progress, pause,
 * failure and completion show in the notification bar. It pauses when the network is lost and
 * resumes when it is back. The app's runtime holds it; the notification's actions reach it
 * through CheckUpgradeControllReceiver.
 */
public class UpgradeController implements IDownloadUpgradePackageController, DownloadListener,
        UpgradeNetworkController$OnUpgradeNetworkControlListener {

    private final Context context;
    private final UpgradeDownloadNotificationManager notifications;
    private UpgradeNetworkController network;
    private UpgradeDetailWrapper detail;
    /**
     * The fraction downloaded, from 0 to 1.
     */
    private float progress;
    /**
     * True only while the download is paused because the network went away. It decides whether a
     * returning network restarts the download and how the paused notification reads.
     */
    private boolean pausedByNetwork;

    public UpgradeController(Context context) {
        this.context = context;
        notifications = new UpgradeDownloadNotificationManager(context);
    }

    /** The upgrade that the download fetches. */
    public void setUpgradeDetail(UpgradeDetailWrapper detail) {
        this.detail = detail;
    }

    @Override
    public void startDownload(boolean isPausedByNetwork) {
        // Cleared on every start, so a later user pause is not taken for a network pause.
        pausedByNetwork = false;
        DownloadSDK.register(context);
        DownloadSDK.addListener(this);
        // Only one network watcher is made; a restart after a network pause reuses it.
        if (network == null) {
            network = new UpgradeNetworkController(this);
            network.registerReceiver();
        }
        // Shows the progress kept so far: 0 on a first start or retry, the old fraction on a
        // resume.
        notifications.showDownloadStart(detail.title, progress);
        DownloadSDK.start(detail.url);
    }

    @Override
    public void pauseDownload() {
        DownloadSDK.pause(detail.url);
    }

    @Override
    public void retryDownload() {
        DownloadSDK.cancel(detail.url);
        // Reset before the restart, so the new notification starts at 0 instead of the old
        // fraction.
        progress = 0;
        startDownload(false);
    }

    @Override
    public void cancelDownload() {
        DownloadSDK.cancel(detail.url);
        // Removes the listener and the network watcher, so a later network change cannot restart
        // the cancelled download.
        stopWatchingNetwork();
        notifications.cancelNotification();
    }

    private void stopWatchingNetwork() {
        DownloadSDK.removeListener(this);
        if (network != null) {
            network.dispose();
            network = null;
        }
    }

    @Override
    public void onStateChanged(String url, int state) {
        // Ignores callbacks for other URLs and any callback that arrives before detail is set.
        if (detail == null || !detail.url.equals(url)) {
            return;
        }
        switch (state) {
            case DownloadSDK.STATE_PAUSE:
                // pausedByNetwork lets the notification tell a network pause from a user pause.
                notifications.showPausedProgress(detail.title, progress, pausedByNetwork);
                break;
            case DownloadSDK.STATE_COMPLE:
                stopWatchingNetwork();
                // On completion, the downloaded file's local path goes to the install
                // notification.
                notifications.showInstallNotification(detail.title, DownloadSDK.getDownloadProcess(url).localFilePath);
                break;
            case DownloadSDK.STATE_DOWNLOAD_FAILED:
                stopWatchingNetwork();
                notifications.showDownloadFailed(detail.title, context.getString(R.string.upgrade_download_failed));
                break;
        }
    }

    @Override
    public void onProcessChanged(String url, int downloadSize, int totalSize) {
        if (detail != null && detail.url.equals(url) && totalSize > 0) {
            // The cast avoids integer division, and totalSize 0 is skipped. Example: 3,000,000 of
            // 12,000,000 bytes gives 0.25.
            progress = (float) downloadSize / totalSize;
            notifications.updateDownloadProgress(detail.title, progress, false);
        }
    }

    @Override
    public void onNetworkUnavailable(UpgradeNetworkController controller) {
        DownloadProcess process = DownloadSDK.getDownloadProcess(detail.url);
        // Only a download that is running or waiting is paused. One the user already paused is
        // left alone with pausedByNetwork false, so it is not resumed when the network returns.
        if (process != null && (process.state == DownloadSDK.STATE_DOWNLOADING
                || process.state == DownloadSDK.STATE_WAITTING)) {
            pausedByNetwork = true;
            DownloadSDK.pause(detail.url);
        }
    }

    @Override
    public void onNetworkAvailable(UpgradeNetworkController controller) {
        // Restarts only a download that the network paused.
        if (pausedByNetwork) {
            startDownload(true);
        }
    }

    /** The network stayed away too long: the paused download counts as failed. */
    @Override
    public void onNetworkTimeout(UpgradeNetworkController controller) {
        // Cleared so that a network coming back later does not restart a download already reported
        // as failed.
        pausedByNetwork = false;
        notifications.showDownloadFailed(detail.title, context.getString(R.string.upgrade_download_failed));
    }
}
