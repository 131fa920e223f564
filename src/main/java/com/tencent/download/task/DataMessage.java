/*
 * Immutable carrier for one chunk and its write flags between DownloadCore.dispatchData and the
 * download looper.
 */
package com.tencent.download.task;

/**
 * One chunk of a download on its way to DownloadCore.handleData, which writes it at offset.
 */
class DataMessage {
    final String taskId;
    /**
     * Stored as given, not copied, so changes the sender makes later show in the write.
     */
    final byte[] data;
    final int offset;
    final int mode;
    final boolean append, notify, persist;

    DataMessage(String taskId, byte[] data, int offset, int mode, boolean append, boolean notify, boolean persist) {
        this.taskId = taskId;
        this.data = data;
        this.offset = offset;
        this.mode = mode;
        this.append = append;
        this.notify = notify;
        this.persist = persist;
    }
}
