/*
 * One shared instance serves every caller through getInstance. requestDevLockState makes the check
 * and delivers the result by posting to the main looper. The seen state is a per-account int in
 * the default SharedPreferences, written by setDevLockStatus and read by getDevLockStatus.
 */
package com.tencent.mobileqq.equipmentlock;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.msf.core.wtlogin.WtLoginImpl;

import mqq.observer.WtloginObserver;
import oicq.wlogin_sdk.devicelock.DevlockInfo;

/**
 * The account's device lock as the sign-in service keeps it, and the state last seen on this
 * device (kept in the app's default preferences).
 */
public class EquipmentLockImpl {

    private static final EquipmentLockImpl INSTANCE = new EquipmentLockImpl();
    private String mbGuideInfo;

    public static EquipmentLockImpl getInstance() {
        return INSTANCE;
    }

    public boolean isSupported() {
        return true;
    }

    /** Asks the sign-in service for the account's device lock; the observer hears it on the main thread. 0 when asked. */
    public int requestDevLockState(QQAppInterface app, String uin, WtloginObserver observer) {
        // The check runs on the calling thread and finishes before anything is posted.
        DevlockInfo info = new WtLoginImpl().checkDevLock(app.getApplicationContext(), uin);
        // Posting to the main looper makes the observer run on the main thread after this method
        // returns, even when it is called from that thread; 0 is passed as the result code.
        new Handler(Looper.getMainLooper()).post(() -> observer.onCheckDevLockStatus(info, 0));
        return 0;
    }

    /** 1 when the device lock was last seen on, 0 off, -1 not known. */
    public int getDevLockStatus(QQAppInterface app, Context context) {
        // The key joins "devlock_status" with the current account, so each account has its own
        // value; -1 comes back when it was never written.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("devlock_status" + app.getCurrentAccountUin(), -1);
    }

    public void setDevLockStatus(QQAppInterface app, Context context, String uin, boolean on) {
        // The key uses the uin passed in, not the current account, so getDevLockStatus reads it
        // back only when that uin is the current account.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("devlock_status" + uin, on ? 1 : 0).apply();
    }

    /** The guide to the device lock that the sign-in service sent last. */
    public void saveMbGuideInfo(String info) {
        // Held only in memory, so it is lost with the process.
        mbGuideInfo = info;
    }
}
