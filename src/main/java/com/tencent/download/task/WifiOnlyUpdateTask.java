/*
 * Runnable that re-reads a task by URL from the facade's store when it runs and saves it. This
 * persists the wifi-only change made in startTaskWithSetting, and does nothing if the task is gone
 * by then.
 */
package com.tencent.download.task;

import com.tencent.download.db.DatabaseManager;

class WifiOnlyUpdateTask implements Runnable {
    final DownloadFacade facade;
    final String url;

    WifiOnlyUpdateTask(DownloadFacade facade, String url) {
        this.facade = facade;
        this.url = url;
    }

    @Override
    public void run() {
        DownloadTask task = this.facade.queryTask(this.url);
        if (task != null) {
            DatabaseManager.getInstance().saveTask(task);
        }
    }
}
