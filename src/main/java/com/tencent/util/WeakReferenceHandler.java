/*
 * Runs messages on the given Looper through a weakly held callback, which is looked up afresh for
 * each message.
 */
package com.tencent.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler that passes its messages to a callback it holds weakly: a queued message does not keep
 * the callback's owner alive, and once the owner is gone its messages are dropped.
 */
public class WeakReferenceHandler extends Handler {

    private final WeakReference<Handler.Callback> callback;

    public WeakReferenceHandler(Looper looper, Handler.Callback callback) {
        super(looper);
        this.callback = new WeakReference<Handler.Callback>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        // Read once into a local so the referent can't be cleared between the null check and the
        // call.
        Handler.Callback target = callback.get();
        if (target != null) {
            target.handleMessage(msg);
        }
    }
}
