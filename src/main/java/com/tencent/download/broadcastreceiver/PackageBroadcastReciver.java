/*
 * Single receiver for package installs and removals that forwards each broadcast to
 * DownloadApi.receiver. register attaches it to DownloadSDK's context and remembers that context,
 * so the static unregister can detach it later without a context of its own.
 */
package com.tencent.download.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.download.DownloadSDK;
import com.tencent.download.task.DownloadApi;

/**
 * Hands the package added and removed broadcasts to DownloadApi.receiver, which marks the task of
 * that package installed or complete again.
 */
public class PackageBroadcastReciver extends BroadcastReceiver {
    private static final PackageBroadcastReciver instance = new PackageBroadcastReciver();
    /** The context the receiver is registered on, or null. */
    private static Context registeredOn = null;

    public static PackageBroadcastReciver getInstance() {
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            DownloadApi.receiver.onPackageAdded(context, intent);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            DownloadApi.receiver.onPackageRemoved(context, intent);
        }
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data uri, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        registeredOn = DownloadSDK.getContext();
        registeredOn.registerReceiver(this, filter);
    }

    public static void unregister() {
        // Unregistering twice, or before register, does nothing, since registeredOn is cleared
        // after the first call.
        if (registeredOn != null) {
            registeredOn.unregisterReceiver(instance);
            registeredOn = null;
        }
    }
}
