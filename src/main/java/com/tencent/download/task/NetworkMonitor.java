/*
 * A lazily built singleton that caches the active network's type. onBroadcast reads the type
 * afresh from ConnectivityManager and ignores the intent, so each connectivity change has to be
 * passed to it for the cached value to stay current.
 */
package com.tencent.download.task;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.download.DownloadSDK;

/**
 * The type of the connected network (ConnectivityManager.TYPE_*, -1 for none) as of the last
 * connectivity broadcast.
 */
public class NetworkMonitor {
    private static NetworkMonitor instance = null;
    private int networkType;

    private NetworkMonitor() {
        // Reads the state once at creation so getNetworkType is valid before any broadcast
        // arrives; DownloadSDK's context must already be set.
        onBroadcast(DownloadSDK.getContext(), null);
    }

    public static synchronized NetworkMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkMonitor();
        }
        return instance;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void onBroadcast(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A network that is still connecting counts as -1.
        networkType = info != null && info.isConnected() ? info.getType() : -1;
    }
}
