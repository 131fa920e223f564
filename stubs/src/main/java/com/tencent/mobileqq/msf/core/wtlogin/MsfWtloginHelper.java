/*
 * Stand-in for the sign-in SDK's client helper (com.tencent.mobileqq.msf.core.wtlogin), whose
 * server cannot be had. The sign-in service runs in this process, so it is ready at once; tickets
 * for an account that has signed in come without its password, derived from the account as
 * WtLoginImpl derives them. Both are reported on the main thread.
 */
package com.tencent.mobileqq.msf.core.wtlogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginListener;

public class MsfWtloginHelper {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final WtloginListener listener;

    public MsfWtloginHelper(Context context, MsfWtloginServiceListener serviceListener, WtloginListener listener) {
        this.listener = listener;
        main.post(serviceListener::onServiceConnected);
    }

    /** Asks for the tickets of account for app dstAppId; the listener gets them, or ret -1 for no account. */
    public void GetStWithoutPasswd(String account, long srcAppId, long dstAppId, WUserSigInfo sig) {
        boolean signed = new WtLoginImpl().sign(account, sig);
        main.post(() -> listener.onGetStWithoutPasswd(account, sig, signed ? 0 : -1));
    }
}
