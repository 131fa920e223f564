/*
 * Stand-in for the sign-in SDK (com.tencent.mobileqq.msf.core.wtlogin), whose server cannot be
 * had: any non-empty account and password sign in, and the session key is the MD5 of the account.
 */
package com.tencent.mobileqq.msf.core.wtlogin;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import oicq.wlogin_sdk.request.WUserSigInfo;

public class WtLoginImpl {

    /** Null when the account or the password is empty. */
    public WUserSigInfo login(String account, String password) {
        WUserSigInfo sig = new WUserSigInfo();
        return TextUtils.isEmpty(password) || !sign(account, sig) ? null : sig;
    }

    /** Fills sig with the account and its session key; false, and sig untouched, for no account. */
    public boolean sign(String account, WUserSigInfo sig) {
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        sig.uin = account;
        try {
            sig.sessionKey = MessageDigest.getInstance("MD5").digest(account.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }
}
