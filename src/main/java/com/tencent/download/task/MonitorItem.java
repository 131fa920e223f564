/*
 * Holds per-task state for DownloadMonitor's timer: the task, the displayed downloaded size, and
 * the count of ticks run.
 */
package com.tencent.download.task;

class MonitorItem {
	
    final DownloadMonitor owner;


    MonitorItem(DownloadMonitor owner) {
	    this.owner = owner;
        task = null;
        downloadedSize = 0;
        tickCount = 0;
    }

    DownloadTask task;
    int downloadedSize;
    int tickCount;
}
