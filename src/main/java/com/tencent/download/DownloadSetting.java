package com.tencent.download;

/**
 * The setting shared by all tasks (DownloadSDK.getSetting).
 */
public class DownloadSetting {
    /** The folder a new task's file goes to; register makes it the app's files/download if unset. */
    public String filePath;
}
