package com.tencent.download;

/**
 * Added through DownloadSDK.addListener; called on the main thread.
 */
public interface DownloadListener {
    /** state is one of DownloadSDK.STATE_*. */
    public void onStateChanged(String url, int state);

    /** The bytes the task has and the size of its file (0 while unknown). */
    public void onProcessChanged(String url, int downloadSize, int totalSize);
}
