/*
 * Stand-in for the sign-in SDK (com.tencent.mobileqq.msf.core.wtlogin), whose server cannot be
 * had: an account signs in with any non-empty password as its uin, which is the account itself
 * when it is a number, or the uin that FacebookRegisterServer gave the e-mail address when it
 * registered it; any other account is refused. The session key is the MD5 of the uin; the skey,
 * which a signed-in account gets without its password, is that key in hex.
 * The account's device lock and safe login, which the sign-in service keeps, are answered from the
 * account's stored state (the app's preferences file "wtlogin_<account>"); no phone is bound.
 */
package com.tencent.mobileqq.msf.core.wtlogin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mobileqq.msf.sdk.FacebookRegisterServer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import oicq.wlogin_sdk.devicelock.DevlockInfo;
import oicq.wlogin_sdk.request.WUserSigInfo;

public class WtLoginImpl {

    public static final String DEV_LOCK = "dev_lock";
    public static final String SAFE_LOGIN = "safe_login";

    /** Null when the password is empty or the account has no uin. */
    public WUserSigInfo login(String account, String password) {
        return TextUtils.isEmpty(password) ? null : getStWithoutPasswd(account);
    }

    /** Null when the account is neither a uin nor a registered e-mail address. */
    public WUserSigInfo getStWithoutPasswd(String account) {
        String uin = TextUtils.isEmpty(account) || TextUtils.isDigitsOnly(account) ? account
                : FacebookRegisterServer.uin(account);
        if (TextUtils.isEmpty(uin)) {
            return null;
        }
        WUserSigInfo sig = new WUserSigInfo();
        sig.uin = uin;
        sig.sessionKey = sessionKey(uin);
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
