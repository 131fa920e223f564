/*
 * Singleton handler bound to the main looper that records update results: handleMessage stores
 * each ApkUpdateDetail of a what-7 list in updates by package name and adds a what-8 object to
 * uploaded. Because the messages run on the main looper, the two unsynchronized collections are
 * changed there.
 */
package com.tencent.apkupdate.logic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.apkupdate.logic.data.ApkUpdateDetail;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Keeps what the update requests learn, on the main looper: what 7 brings the newer versions
 * (ApkUpdateDetail list), what 8 the name of a package whose details the server now has.
 */
public class UpdateDataCenter extends Handler {
    private static UpdateDataCenter instance = null;
    /** Package name to its newest ApkUpdateDetail. */
    final HashMap updates = new HashMap();
    final HashSet uploaded = new HashSet();

    private UpdateDataCenter() {
        super(Looper.getMainLooper());
    }

    public static synchronized UpdateDataCenter getInstance() {
        if (instance == null) {
            instance = new UpdateDataCenter();
        }
        return instance;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 7) {
            for (Object detail : (List) msg.obj) {
                // A later detail for the same package replaces the earlier one; a list holding
                // anything but ApkUpdateDetail throws ClassCastException.
                updates.put(((ApkUpdateDetail) detail).packageName, detail);
            }
        } else if (msg.what == 8) {
            uploaded.add(msg.obj);
        }
    }
}
