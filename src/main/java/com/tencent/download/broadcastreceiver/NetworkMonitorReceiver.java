/*
 * Listens for connectivity-change broadcasts through one lazily created receiver and passes each
 * broadcast, with a running count of broadcasts seen so far, to the download manager's
 * onBroadcast. register must run before any broadcast is delivered. unregister acts only when an
 * instance exists and register has run, so a second call does nothing.
 */
package com.tencent.download.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.download.DownloadSDK;
import com.tencent.download.task.DownloadApi;
import com.tencent.download.util.LogUtil;

public class NetworkMonitorReceiver extends BroadcastReceiver {
    private static final String TAG = NetworkMonitorReceiver.class.getSimpleName();

    /**
     * Static count of broadcasts received. onBroadcast gets the value from before the increment,
     * so the first delivery sees 0 and the second sees 1.
     */
    private static int changeCount = 0;
    private static NetworkMonitorReceiver instance = null;
    private static boolean registered = false;

    private NetworkMonitorReceiver() {
    }

    public static NetworkMonitorReceiver getInstance() {
        if (instance == null) {
            instance = new NetworkMonitorReceiver();
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.printVerbose(TAG, "onReceive,mChangeCount:" + changeCount);
        // A failure inside the manager is caught and printed, so the count below still advances
        // for that broadcast.
        try {
            DownloadApi.manager.onBroadcast(context, intent, changeCount);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        changeCount++;
    }

    /**
     * Registers on the SDK context rather than a caller's context, which is the same context
     * unregister later uses.
     */
    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        DownloadSDK.getContext().registerReceiver(this, filter);
        registered = true;
    }

    public static void unregister() {
        if ((instance != null) && registered) {
            DownloadSDK.getContext().unregisterReceiver(instance);
            registered = false;
        }
    }
}
