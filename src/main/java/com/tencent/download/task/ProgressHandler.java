/*
 * Runs DownloadMonitor's timer ticks. Each tick raises every tracked item's displayed size by a
 * fixed step and reports it as progress to the core, while the display stays ahead of the real
 * downloaded size. An item is dropped once the real size catches up or its tick budget runs out.
 * The next tick is posted only while items remain.
 */
package com.tencent.download.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.download.util.LogUtil;

import java.util.Set;

class ProgressHandler extends Handler {
	
	final DownloadMonitor monitor;
	
    public ProgressHandler(DownloadMonitor monitor, Looper looper) {
		super(looper);
		this.monitor = monitor;
	}

	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (monitor.tasks.size() > 0)
        {
        	int interval = DownloadConfig.getMonitorInterval();
        	// An interval of 0 falls back to 200 ms, which also keeps the division below from
        	// dividing by zero.
        	if (interval == 0)
        	{
        		interval = 200;
        	}
	        // Example: a 2000 ms window with a 200 ms interval gives 10 ticks per item. A window
	        // shorter than the interval gives 0, so items are dropped on their first tick.
	        int ticks = DownloadConfig.getMonitorWindow() / interval;
	        Set<String> keys = monitor.tasks.keySet();
	        // ConcurrentHashMap's key set allows removing entries while iterating, which the
	        // branches below rely on.
	        for (final String key : keys) {
	
	            MonitorItem item = (MonitorItem) monitor.tasks.get(key);
	            if (item != null && item.task != null) {
	                if (item.tickCount < ticks) {
	                    item.tickCount++;
	                    // Each tick adds DownloadConfig's step size to the displayed size only.
	                    item.downloadedSize += DownloadConfig.getMonitorStep();
	                    int total = item.task.totalSize;
	                    LogUtil.printVerbose(DownloadMonitor.TAG, "item.size:"
	                    		+ item.downloadedSize + " item.info.mDownloadSize:"
	                    		+ item.task.downloadSize);
	                    // Progress is reported only while the displayed size is ahead of the
	                    // task's real size. Once they meet, the item is dropped.
	                    if (item.downloadedSize > item.task.downloadSize) {
	                        DownloadCore.getInstance().reportProgress(item.task.url,
	                        		item.downloadedSize, total);
	                    } else {
	                    	monitor.tasks.remove(item.task.url);
	                        LogUtil.printError(DownloadMonitor.TAG, "1111");
	                    }
	                } else {
	                	monitor.tasks.remove(item.task.url);
	                    LogUtil.printError(DownloadMonitor.TAG, "2222");
	                }
	            }
	        }
	
	        if (monitor.tasks.size() > 0)
	        {
	            // Reschedules with the same interval, so ticks stop on their own when the map
	            // empties.
	            sendEmptyMessageDelayed(0, interval);
	        }
        }
    }
	
}
