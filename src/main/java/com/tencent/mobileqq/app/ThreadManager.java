/*
 * getHandler starts one HandlerThread on the first call and hands the same handler to every
 * caller, so jobs posted to it run one at a time, in order.
 */
package com.tencent.mobileqq.app;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The app's background threads: one handler for short jobs off the main thread.
 */
public class ThreadManager {

    private static Handler handler;

    /**
     * synchronized so that two first calls cannot start two threads.
     */
    public static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("ThreadManager");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
