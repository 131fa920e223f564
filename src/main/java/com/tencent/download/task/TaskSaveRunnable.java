/*
 * Runnable that writes one DownloadTask through DatabaseManager.saveTask when it runs, so posting
 * it moves that write onto whichever thread executes it.
 */
package com.tencent.download.task;

import com.tencent.download.db.DatabaseManager;

class TaskSaveRunnable implements Runnable {

    final TaskManager outer;
    final DownloadTask task;

    TaskSaveRunnable(TaskManager outer, final DownloadTask task) {
        this.outer = outer;
        this.task = task;
    }

    public void run() {
        DatabaseManager.getInstance().saveTask(task);
    }

}
