/*
 * Runnable that writes one DownloadTask through DatabaseManager.saveTask when it runs, so posting
 * it moves that write onto whichever thread executes it.
 */
package com.tencent.download.task;

import com.tencent.download.db.DatabaseManager;

class TaskInsertRunnable implements Runnable {

    final TaskManager outer;
    final DownloadTask task;

    TaskInsertRunnable(TaskManager outer, final DownloadTask task) {
        this.outer = outer;
        this.task = task;
    }

    public void run() {
        DatabaseManager.getInstance().saveTask(task);
    }

}
