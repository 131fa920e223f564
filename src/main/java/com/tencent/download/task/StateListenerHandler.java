/*
 * Delivers state and progress notifications to the core's listeners on this handler's looper.
 * Message 0 calls onStateChanged and message 1 calls onProcessChanged, each with the URL from obj.
 * Other message codes are ignored.
 */
package com.tencent.download.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.download.DownloadListener;

class StateListenerHandler extends Handler {

	final DownloadCore owner;


    StateListenerHandler(DownloadCore owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0: {
                // The listener count is re-read on every loop step, and each listener is fetched
                // by index.
                for (int i = 0; i < owner.listeners.size(); ++i) {
                    ((DownloadListener) owner.listeners.get(i)).onStateChanged((String) msg.obj, msg.arg1);
                }
                break;
            }
            case 1: {
                for (int i = 0; i < owner.listeners.size(); ++i) {
                    ((DownloadListener) owner.listeners.get(i)).onProcessChanged((String) msg.obj, msg.arg1, msg.arg2);
                }
                break;
            }
        }
    }
	
}
