/*
 * Owns one background HandlerThread and a Handler on it, which run posted Runnables such as
 * database saves off the caller's thread. startThread creates them, and getLooper creates them on
 * first use.
 */
package com.tencent.download.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class DownloadThreads {
	public static final String TAG = DownloadThreads.class.getCanonicalName() ;

	private static Handler handler = null;
	private static Looper looper = null;


	/**
	 * Needs startThread or getLooper to have run first. Until then handler is null and posting
	 * throws NullPointerException.
	 */
	public static void post(Runnable task) {
		handler.post(task);
	}
	public static void startThread() {
		HandlerThread thread = new HandlerThread("downloadsdk");
		// Priority 1 is Thread.MIN_PRIORITY.
		thread.setPriority(1);
		thread.start();

		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		looper = thread.getLooper();
		handler = new Handler(looper);

	}
	
	/**
	 * Starts the thread on the first call. Later calls return the same looper.
	 */
	public static Looper getLooper()
	{
		if (looper == null)
		{
			startThread();
		}
		return looper;
	}

}
