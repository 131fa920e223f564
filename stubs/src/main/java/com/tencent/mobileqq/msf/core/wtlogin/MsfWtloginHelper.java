/*
 * Stand-in for the sign-in SDK's client (com.tencent.mobileqq.msf.core.wtlogin), which cannot be
 * had: it binds WtLoginService, and gets the signatures of a signed-in account without its
 * password from WtLoginImpl; the result listener hears them on the main thread.
 */
package com.tencent.mobileqq.msf.core.wtlogin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginListener;

public class MsfWtloginHelper {

    private final Context context;
    private final WtloginListener resultListener;
    private final ServiceConnection connection;

    public MsfWtloginHelper(Context context, final MsfWtloginServiceListener serviceListener,
            WtloginListener resultListener) {
        this.context = context;
        this.resultListener = resultListener;
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                serviceListener.onServiceConnected();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        context.bindService(new Intent(context, WtLoginService.class), connection, Context.BIND_AUTO_CREATE);
    }

    /** Fills sig with the signatures of uin for the app srcAppId; the listener hears the outcome. */
    public void GetStWithoutPasswd(final String uin, long srcAppId, long dstAppId, final WUserSigInfo sig) {
        final WUserSigInfo st = new WtLoginImpl().getStWithoutPasswd(uin);
        if (st != null) {
            sig.uin = st.uin;
            sig.sessionKey = st.sessionKey;
            sig.skey = st.skey;
        }
        new Handler(Looper.getMainLooper()).post(() -> resultListener.onGetStWithoutPasswd(uin, sig, st == null ? -1 : 0));
    }

    public void unBindWtLoginService() {
        context.unbindService(connection);
    }
}
