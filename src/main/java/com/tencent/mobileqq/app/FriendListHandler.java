package com.tencent.mobileqq.app;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.msf.core.wtlogin.WtLoginImpl;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * Business handler 1: the account's friends and its settings. FriendListObservers hear it.
 */
public class FriendListHandler extends BusinessHandler {

    /** The device lock or safe login setting; data is its state (Boolean). */
    public static final int TYPE_DEV_LOCK = 40;
    public static final int TYPE_SAFE_LOGIN = 41;

    public FriendListHandler(QQAppInterface app) {
        super(app);
    }

    /**
     * Asks the sign-in service for the setting TYPE_DEV_LOCK or TYPE_SAFE_LOGIN, after setting it
     * to on unless on is null; the observers hear the state it answers.
     */
    public void requestSecuritySetting(int type, Boolean on) {
        String name = type == TYPE_DEV_LOCK ? WtLoginImpl.DEV_LOCK : WtLoginImpl.SAFE_LOGIN;
        WtLoginImpl wtlogin = new WtLoginImpl();
        if (on != null) {
            wtlogin.setSecuritySetting(app.getApplicationContext(), app.getAccount(), name, on);
        }
        boolean state = wtlogin.getSecuritySetting(app.getApplicationContext(), app.getAccount(), name);
        new Handler(Looper.getMainLooper()).post(() -> notifyObservers(type, true, state));
    }

    @Override
    protected Class getObserverClass() {
        return FriendListObserver.class;
    }

    @Override
    public void onReceive(ToServiceMsg request, FromServiceMsg response, Object data) {
    }
}
