/*
 * Runnable that passes one task to DownloadApi.manager.updateTask; UrlRedirectResolver posts it
 * through DownloadThreads after changing a task's url or size.
 */
package com.tencent.download.task.pool;

import com.tencent.download.task.DownloadApi;
import com.tencent.download.task.DownloadTask;

final class RecordUpdateRunnable implements Runnable {

    final DownloadTask task;

    RecordUpdateRunnable(final DownloadTask task) {
        this.task = task;
    }

    public void run() {
        DownloadApi.manager.updateTask(task);
    }
    
}
