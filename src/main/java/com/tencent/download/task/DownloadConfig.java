/*
 * Static download settings: the worker count for TaskScheduler, the default folder set up by init,
 * and fixed values for the progress monitor, which isMonitorEnabled keeps switched off.
 */
package com.tencent.download.task;

import android.content.Context;

import com.tencent.download.DownloadSDK;
import com.tencent.download.DownloadSetting;

import java.io.File;

/**
 * The SDK's fixed settings. The simulated progress of DownloadMonitor is off.
 */
public class DownloadConfig {
    /** Worker threads of TaskScheduler. */
    public static int threadCount = 2;

    /** Gives the shared setting its default folder, files/download, unless the app set one. */
    public static void init(Context context) {
        DownloadSetting setting = DownloadSDK.getSetting();
        // Only an unset folder is filled, so a path the app set before init is kept; getFilesDir
        // is the app's private internal storage.
        if (setting.filePath == null) {
            setting.filePath = new File(context.getFilesDir(), "download").getPath();
        }
    }

    public static boolean isMonitorEnabled() {
        return false;
    }

    public static int getMonitorInterval() {
        return 200;
    }

    public static int getMonitorWindow() {
        return 3000;
    }

    public static int getMonitorStep() {
        return 4096;
    }
}
