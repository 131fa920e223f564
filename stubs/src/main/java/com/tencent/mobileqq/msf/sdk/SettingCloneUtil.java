/*
 * Stand-in for the MSF library's settings store, which cannot be had. It read and wrote the app's
 * switches (kept per account when a uin is given) and copied them to the account's other devices;
 * here they are kept in the app's default preferences only.
 */
package com.tencent.mobileqq.msf.sdk;

import android.content.Context;
import android.preference.PreferenceManager;

public class SettingCloneUtil {

    /** The switch stored under key (for the uin, if any); name is the switch's title. */
    public static boolean readValue(Context context, String uin, String name, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(uin == null ? key : key + uin, defValue);
    }
}
