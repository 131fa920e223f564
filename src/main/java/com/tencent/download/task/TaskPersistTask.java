/*
 * Runnable, posted by DownloadFacade.updateTask to the DownloadThreads looper, that saves the
 * given task's record through DatabaseManager.
 */
package com.tencent.download.task;

import com.tencent.download.db.DatabaseManager;

class TaskPersistTask implements Runnable {
	
	final DownloadCore owner;
	final DownloadTask task;

    TaskPersistTask(DownloadCore owner, DownloadTask task) {
		this.owner = owner;
		this.task = task;
	}

	@Override
	public void run() {
        DatabaseManager.getInstance().saveTask(this.task);
    }
	
}
