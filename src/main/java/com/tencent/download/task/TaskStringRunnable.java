/*
 * Runnable that removes the stored task for the given key through DatabaseManager.deleteTask when
 * it runs, on whichever thread executes it.
 */
package com.tencent.download.task;

import com.tencent.download.db.DatabaseManager;

class TaskStringRunnable implements Runnable {

    final TaskManager outer;
    final String key;

    TaskStringRunnable(TaskManager outer, final String key) {
        this.outer = outer;
        this.key = key;
    }

    public void run() {
        DatabaseManager.getInstance().deleteTask(key);
    }

}
