/*
 * Handles message 67 on the core's looper by re-reading connectivity and telling the core which
 * network to switch to. It then sends a network-change statistic for each task not in state 3 or
 * 5. Wi-Fi is preferred. A mobile switch can be suppressed based on the core's recorded
 * timestamps.
 */
package com.tencent.download.task;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.download.DownloadSDK;

import java.util.Iterator;
import java.util.List;

class NetworkHandler extends Handler {
	
	final DownloadCore owner;

    NetworkHandler(DownloadCore owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Returns early while the core has no task store, so messages before setup do nothing.
            case 67: {
                if (owner.taskStore == null) {
                    return;
                }
                ConnectivityManager networkMgr = (ConnectivityManager) DownloadSDK.getContext().getSystemService("connectivity");
                // Network types 0 and 1 are ConnectivityManager's mobile and Wi-Fi types.
                NetworkInfo cm = networkMgr.getNetworkInfo(0);
                NetworkInfo wifi = networkMgr.getNetworkInfo(1);
                if (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED) {
                    DownloadCore.switchNetwork(owner, owner.networkFlag, true);
                } else if (cm != null && cm.getState() == NetworkInfo.State.CONNECTED) {
                    boolean needSwitch = true;
                    int len = owner.timestamps.size();
                    // A mobile switch is skipped only when more than two timestamps exist and the
                    // last two are at least 180000 ms apart. For example, with [0, 10000, 200000]
                    // the gap is 190000, so there is no switch. With only two entries the switch
                    // always happens.
                    if (len > 2 && ((Long) owner.timestamps.get(len - 1)).longValue() - ((Long) owner.timestamps.get(len - 2)).longValue() >= 180000L) {
                        needSwitch = false;
                    }
                    if (needSwitch) {
                        DownloadCore.switchNetwork(owner, owner.networkFlag, false);
                    }
                }
                List tasks = owner.taskStore.listTasks();
                if (tasks.size() > 0) {
                    Iterator localIterator = tasks.iterator();
                    while (localIterator.hasNext()) {
                        DownloadTask task = (DownloadTask) localIterator.next();
                        // Reports for every task, not only those affected by the switch, except
                        // tasks in state 3 or 5.
                        if (task.state != 3 && task.state != 5) {
                            DownloadStatReporter.sendNetworkChangeEvent(task.url);
                        }
                    }
                }
                break;
            }
        }
    }

	
}
