/*
 * Plain record of public fields with no behaviour of its own, describing one task as
 * DownloadSDK.getDownloadProcess reports it.
 */
package com.tencent.download;

/**
 * A copy of a task's progress, from DownloadSDK.getDownloadProcess.
 */
public class DownloadProcess {
    public String url;
    public String name;
    public int state;
    public long hasDownSize;
    public long totalSize;
    public String localFilePath;
    public String packageName;
    public String iconUrl;
    /** Milliseconds from the task's start to its completion. */
    public long hasDownTime;
}
