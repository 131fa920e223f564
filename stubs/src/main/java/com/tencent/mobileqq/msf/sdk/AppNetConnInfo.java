/*
 * Stand-in for the MSF client library's connection watcher, which cannot be had. It follows the
 * platform's connectivity broadcasts and tells each registered handler when the device moves
 * between no network, mobile and Wi-Fi.
 */
package com.tencent.mobileqq.msf.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.mobileqq.msf.sdk.handler.INetInfoHandler;

public final class AppNetConnInfo {

    private static final int NONE = 0, MOBILE = 1, WIFI = 2;

    private AppNetConnInfo() {
    }

    @SuppressWarnings("deprecation")
    private static int typeOf(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }

    @SuppressWarnings("deprecation")
    public static void registerConnectionChangeReceiver(Context context, final INetInfoHandler handler) {
        final int[] last = {typeOf(context)};
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int now = typeOf(c);
                int was = last[0];
                last[0] = now;
                if (now == was) {
                    return;
                }
                if (now == MOBILE) {
                    if (was == NONE) {
                        handler.onNetNone2Mobile();
                    } else {
                        handler.onNetWifi2Mobile();
                    }
                } else if (now == WIFI) {
                    if (was == NONE) {
                        handler.onNetNone2Wifi();
                    } else {
                        handler.onNetMobile2Wifi();
                    }
                } else if (was == MOBILE) {
                    handler.onNetMobile2None();
                } else {
                    handler.onNetWifi2None();
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
