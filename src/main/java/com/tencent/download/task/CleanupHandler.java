/*
 * Drops a task id from the owning core's pending-start and pending-stop collections on this
 * handler's looper.
 */
package com.tencent.download.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CleanupHandler extends Handler {
	
	final DownloadCore owner;

    CleanupHandler(DownloadCore owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages whose obj is not a String are ignored.
        if (msg.obj instanceof String) {
            String taskId = (String) msg.obj;
            owner.pendingStarts.remove(taskId);
            owner.pendingStops.remove(taskId);
        }
    }
	
}
