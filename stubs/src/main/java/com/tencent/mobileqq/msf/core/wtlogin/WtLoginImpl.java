/*
 * Stand-in for the sign-in SDK (com.tencent.mobileqq.msf.core.wtlogin), whose server cannot be
 * had: any non-empty account and password sign in, and the session key is the MD5 of the account;
 * the skey, which a signed-in account gets without its password, is that key in hex.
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
        return TextUtils.isEmpty(password) ? null : getStWithoutPasswd(account);
    }

    /** Null when the account is empty. */
    public WUserSigInfo getStWithoutPasswd(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        WUserSigInfo sig = new WUserSigInfo();
        sig.uin = account;
        try {
            sig.sessionKey = MessageDigest.getInstance("MD5").digest(account.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder skey = new StringBuilder();
        for (byte b : sig.sessionKey) {
            skey.append(String.format("%02x", b));
        }
        sig.skey = skey.toString();
        return sig;
    }
}
