/*
 * Runnable that writes its DownloadTask through DatabaseManager.saveTask when it runs; despite the
 * name it calls saveTask, not deleteTask.
 */
package com.tencent.download.task;

import com.tencent.download.db.DatabaseManager;

class TaskRemoveRunnable implements Runnable {

    final TaskManager outer;
    final DownloadTask task;

    TaskRemoveRunnable(TaskManager outer, DownloadTask task) {
        this.outer = outer;
        this.task = task;
    }

    public void run() {
        DatabaseManager.getInstance().saveTask(task);
    }

}
