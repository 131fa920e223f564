/*
 * Runs a timer, when monitoring is enabled in DownloadConfig, that advances a displayed download
 * size for registered tasks. startMonitoring records a MonitorItem per task URL in the concurrent
 * map and posts the first tick to ProgressHandler. ProgressHandler reads and prunes that map on
 * its own thread. The singleton is created lazily and torn down by release.
 */
package com.tencent.download.task;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;

public class DownloadMonitor {

	static final String TAG = DownloadMonitor.class.getSimpleName();
	ConcurrentHashMap tasks = new ConcurrentHashMap();
	private ProgressHandler handler= null;
	private Looper looper = null;

	private DownloadMonitor()
	{
		// With monitoring disabled no thread starts and handler stays null, so startMonitoring
		// posts nothing.
		if (DownloadConfig.isMonitorEnabled())
		{
		    startThread();
		}
	}
	
	private void startThread() {
		HandlerThread thread = new HandlerThread("falseuiprocess");
		thread.start();
		try
		{
		    Thread.sleep(1);
		}
		catch (InterruptedException e)
		{
		    e.printStackTrace();
		}
		looper = thread.getLooper();
		handler = new ProgressHandler(this, looper);
	}
	
	/**
	 * Clears tracked items and quits the looper. The next getInstance then builds a fresh monitor
	 * and thread.
	 */
	public static void release()
	{
		if (instance != null)
		{
			instance.tasks.clear();
			if (instance.looper != null)
			{
				instance.looper.quit();
				instance.looper = null;
			}
			instance.handler = null;
			instance = null;
		}
	}
	
	public static DownloadMonitor getInstance() {
        if (instance == null) {
            instance = new DownloadMonitor();
        }
        return instance;
    }
	
	/**
	 * Does nothing when monitoring is disabled or the store has no task for the URL. The item
	 * starts from the task's real downloaded size and is keyed by the task's own url.
	 */
	public void startMonitoring(String url) {
		  if (!DownloadConfig.isMonitorEnabled()) {
		      return;
		  }
		  
	      DownloadTask info = DownloadApi.manager.queryTask(url);
	      if (info == null) {
	          return;
	      }
	      MonitorItem item = new MonitorItem(this);
	      item.task = info;
	      item.downloadedSize = info.downloadSize;
	      tasks.put(info.url, item);
	      if (handler != null)
	      {
	    	  // The first tick fires after 100 ms. ProgressHandler reschedules later ticks while
	    	  // items remain.
	    	  handler.sendEmptyMessageDelayed(0, 100);
	      }
	      // The core is told monitor state 1 with 100 for this URL, whether or not a handler
	      // exists.
	      DownloadCore.getInstance().setMonitorState(url, 1, 100);
	  }

	  /**
	   * stopTracking and forgetTask both just remove the URL's item, which ends its ticks.
	   */
	  public void stopTracking(String url) {
	      tasks.remove(url);
	  }
	  public void forgetTask(String url) {
	      tasks.remove(url);
	  }

	 private static DownloadMonitor instance = null;
	
}
