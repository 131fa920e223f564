/*
 * Unpacks DataMessage objects posted to the core's looper and hands their fields to the core's
 * handleData in the same order.
 */
package com.tencent.download.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TaskMessageHandler extends Handler {
	
	final DownloadCore owner;

    TaskMessageHandler(DownloadCore owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages whose obj is not a DataMessage are ignored.
        if (msg.obj instanceof DataMessage) {
            final DataMessage data = (DataMessage) msg.obj;
            try {
                if (data != null) {
                    owner.handleData(data.taskId, data.data, data.offset, data.mode, data.append, data.notify, data.persist);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
	
}
