/*
 * Stand-in for the sign-in SDK (com.tencent.mobileqq.msf.core.wtlogin), whose server cannot be
 * had: any non-empty account and password sign in, and the session key is the MD5 of the account;
 * the skey, which a signed-in account gets without its password, is that key in hex.
 * The account's device lock and safe login, which the sign-in service keeps, are answered from the
 * account's stored state (the app's preferences file "wtlogin_<account>"); no phone is bound.
 */
package com.tencent.mobileqq.msf.core.wtlogin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import oicq.wlogin_sdk.devicelock.DevlockInfo;
import oicq.wlogin_sdk.request.WUserSigInfo;

public class WtLoginImpl {

    public static final String DEV_LOCK = "dev_lock";
    public static final String SAFE_LOGIN = "safe_login";

    /** Null when the account or the password is empty. */
    public WUserSigInfo login(String account, String password) {
        return TextUtils.isEmpty(password) ? null : getStWithoutPasswd(account);
    }

    /** Null when the account is empty. */
    public WUserSigInfo getStWithoutPasswd(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        WUserSigInfo sig = new WUserSigInfo();
        sig.uin = account;
        sig.sessionKey = sessionKey(account);
        StringBuilder skey = new StringBuilder();
        for (byte b : sig.sessionKey) {
            skey.append(String.format("%02x", b));
        }
        sig.skey = skey.toString();
        return sig;
    }

    /** The session key of the account's sign-in. */
    public static byte[] sessionKey(String account) {
        try {
            return MessageDigest.getInstance("MD5").digest(account.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SharedPreferences settings(Context context, String account) {
        return context.getSharedPreferences("wtlogin_" + account, Context.MODE_PRIVATE);
    }

    /** The account's setting DEV_LOCK or SAFE_LOGIN; off until it is set. */
    public boolean getSecuritySetting(Context context, String account, String name) {
        return settings(context, account).getBoolean(name, false);
    }

    public void setSecuritySetting(Context context, String account, String name, boolean on) {
        settings(context, account).edit().putBoolean(name, on).apply();
    }

    /** The account's device lock: set up while DEV_LOCK is on. */
    public DevlockInfo checkDevLock(Context context, String account) {
        DevlockInfo info = new DevlockInfo();
        info.DevSetup = getSecuritySetting(context, account, DEV_LOCK) ? 1 : 0;
        return info;
    }
}
