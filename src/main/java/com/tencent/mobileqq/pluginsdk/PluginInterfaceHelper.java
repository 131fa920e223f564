/*
 * Gives a listener the Qlink proxy as the plug-in interface, always later and always on the main
 * thread.
 */
package com.tencent.mobileqq.pluginsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cooperation.qlink.QQProxyForQlink;

/**
 * Gives a plug-in (here Qlink, in the app's process) the app's side of their interface once it is
 * ready: on the main thread, after the caller has returned.
 */
public class PluginInterfaceHelper {

    public interface OnPluginInterfaceLoadedListener {
        void onPluginInterfaceLoaded(PluginInterface pluginInterface);
    }

    public static void getPluginInterface(final Context context, final OnPluginInterfaceLoadedListener listener) {
        // Posting instead of calling directly means the listener never runs inside
        // getPluginInterface, even when that is called from the main thread. The proxy is looked
        // up when the post runs, not at call time.
        new Handler(Looper.getMainLooper()).post(() -> listener.onPluginInterfaceLoaded(QQProxyForQlink.getInstance(context)));
    }
}
