/*
 * Tracks external media events for the core by setting its mediaMounted flag. On eject it stops
 * storage tasks.
 */
package com.tencent.download.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

class MediaReceiver extends BroadcastReceiver {
	
	final DownloadCore owner;

    MediaReceiver(DownloadCore owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context paramContext, Intent intent) {
        String s = intent.getAction();
        // Any action other than MEDIA_MOUNTED clears the flag.
        if ("android.intent.action.MEDIA_MOUNTED".equals(s)) {
            owner.mediaMounted = true;
        } else {
        	owner.mediaMounted = false;
            // On eject, one pass stops the storage tasks in state 0, then a second pass stops
            // those in state 1. Both passes use the list read once, before any stop.
            if ("android.intent.action.MEDIA_EJECT".equals(s)) {
                List localList = owner.taskStore.listStorageTasks();
                for (DownloadTask task : (List< DownloadTask>)localList) {
		          	if (task.state == 0) {
		          		owner.stopTask(task.url);
		          	}
				}
                for (DownloadTask task : (List< DownloadTask>)localList) {
		          	if (task.state == 1) {
		          		owner.stopTask(task.url);
		          	}
				}
            }
            if (DownloadCore.errorListener != null) {
            }
        }
    }
	
}
