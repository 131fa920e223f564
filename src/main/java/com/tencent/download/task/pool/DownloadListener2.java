/*
 * Callbacks for download events, each keyed by the request url: lifecycle notices (start, resume
 * with the byte count already held, state change, completion, error), size and progress reports
 * with a percentage and byte counts, file metadata, and hooks that hand over received bytes as a
 * buffer with a length, plus an offset and range string for chunks.
 */
package com.tencent.download.task.pool;

public interface DownloadListener2 {

    public void onStart(String url);

    public void onResume(String url, long have);

    public void onTotalSize(String url, long totalSize);

    public void onProgress(String url, int percentDone, long doneSize, long totalSize);

    public void onStateChanged(String url, int status, int code);

    public void onComplete(String url, long totalSize);

    public void onError(String url, int errorCode);

    public void onFileSizeChanged(String url, long totalSize);

    public void onFileInfo(String url, String md5, int policy, String extinfo, String fileName, boolean inflate);

    public void onSave(String url, byte[] data, int length);

    public void onWrite(String url, byte[] data, int length);

    public void onDataReceived(String url, byte[] data, int length);

    public void onChunkReceived(String url, byte[] data, int offset, int length, String range);
}
