/*
 * Writes per-account boolean sign-in flags into the private login_settings preferences, under a
 * key made of a prefix and the uin.
 */
package com.tencent.mobileqq.utils;

import android.content.Context;

/**
 * An account's sign-in settings: whether it signs in by itself and whether its password is kept.
 */
public class SharedPreUtils {

    private static final String PREFS = "login_settings";

    public static void setAutoLoginSharePre(Context context, String uin, boolean autoLogin) {
        // uin 10001 is stored as auto_login_10001. apply changes the value in memory at once and
        // writes it to disk in the background.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("auto_login_" + uin, autoLogin)
                .apply();
    }

    public static void setSavePswSharePre(Context context, String uin, boolean savePassword) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("save_password_" + uin, savePassword).apply();
    }
}
