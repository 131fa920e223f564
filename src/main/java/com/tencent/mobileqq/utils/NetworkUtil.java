/*
 * Answers connectivity questions from the active NetworkInfo. Each call looks it up afresh, and
 * having no active network gives false for every question.
 */
package com.tencent.mobileqq.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The device's network state, from ConnectivityManager. */
public class NetworkUtil {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both give null, which every check treats
        // as not connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only a network that is fully connected counts; isNetSupport also accepts one that is
        // still connecting.
        return info != null && info.isConnected();
    }

    /** Whether a network is there to send on (connected or connecting). */
    public static boolean isNetSupport(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnectedOrConnecting();
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Checks the network's type only, not whether it is connected.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
