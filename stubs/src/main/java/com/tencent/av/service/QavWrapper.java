/*
 * Stand-in for the AV SDK's connection to the AV service (com.tencent.av.service), which runs the
 * video process on the device and cannot be had: the service is ready as soon as the main thread
 * gets to it.
 */
package com.tencent.av.service;

import android.content.Context;
import android.os.Handler;

public class QavWrapper {

    /** Hears, on the main thread, that the AV service is ready. */
    public interface OnReadyListener {
        void onReady(QavWrapper wrapper);
    }

    private final Handler handler;

    public QavWrapper(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void initialize(OnReadyListener listener) {
        handler.post(() -> listener.onReady(this));
    }
}
