package com.tencent.download;

/**
 * Set through DownloadSDK.setDownloadErrorListener.
 */
public interface DownloadErrorListener {
    /** start was given a url that does not parse. */
    public void onUrlInvalid(String url);
}
