/*
 * Application that owns the current account runtime and an on-demand Qlink runtime, and keeps the
 * last signed-in account in private preferences. onCreate builds the first runtime from that
 * stored account; switchAccount replaces it and exitQlink tears the Qlink runtime down, each
 * announcing the change through LocalBroadcastManager, so only receivers in this process hear it.
 */
package com.tencent.common.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qlink.app.QlinkAppInterface;

import mqq.app.AppRuntime;
import mqq.app.MobileQQ;

/**
 * The app's Application. It keeps the runtime of the signed-in account (an account-less runtime
 * while nobody is signed in) and the account that signed in last, so that the next start resumes
 * it.
 */
public class BaseApplicationImpl extends MobileQQ {

    /** Sent in the app when another account has signed in. */
    public static final String ACTION_ACCOUNT_CHANGED = "com.tencent.mobileqqi.ACCOUNT_CHANGED";
    /** Sent in the app when Qlink's part has ended; its screens close. */
    public static final String ACTION_QLINK_EXIT = "com.tencent.mobileqqi.QLINK_EXIT";
    private static final String PREFS = "accounts";
    private static final String LAST_ACCOUNT = "last_account";

    /**
     * Set in onCreate; getApplication gives null before that.
     */
    private static BaseApplicationImpl application;
    private AppRuntime runtime;
    private QlinkAppInterface qlinkRuntime;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // On a first start there is no stored account, so getString gives null and the runtime has
        // no account.
        runtime = new QQAppInterface(this, getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(LAST_ACCOUNT, null));
    }

    public static BaseApplicationImpl getApplication() {
        return application;
    }

    public AppRuntime getAppRuntime() {
        return runtime;
    }

    /**
     * The runtime of Qlink's screens and service (once a plug-in with a runtime of its own) for the
     * signed-in account, made and started when a Qlink component first asks for it; null while
     * nobody is signed in.
     */
    public synchronized QlinkAppInterface getQlinkRuntime() {
        // The check and creation run under the instance lock, so concurrent first callers share
        // one runtime.
        if (qlinkRuntime == null && runtime.getAccount() != null) {
            qlinkRuntime = new QlinkAppInterface(this, runtime.getAccount());
            qlinkRuntime.onCreate(null);
        }
        return qlinkRuntime;
    }

    /**
     * Ends Qlink's part of the app, where Qlink as a plug-in ended its own process: the runtime is
     * dropped (stopping its engine) and Qlink's screens close. A runtime dropped before is left be.
     */
    public synchronized void exitQlink(QlinkAppInterface runtime) {
        // A null argument does nothing, which lets switchAccount call this when no Qlink runtime
        // exists.
        if (runtime != null && runtime == qlinkRuntime) {
            qlinkRuntime.onDestroy();
            qlinkRuntime = null;
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_QLINK_EXIT));
        }
    }

    /**
     * Makes a runtime for the account that has just signed in and remembers the account. Qlink's
     * runtime belongs to the account before and is dropped.
     */
    void switchAccount(String account) {
        // Done before the runtime changes, so the old account's Qlink runtime ends while runtime
        // still belongs to that account.
        exitQlink(qlinkRuntime);
        SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // apply saves in the background; the new runtime is made without waiting for the write.
        prefs.edit().putString(LAST_ACCOUNT, account).apply();
        runtime = new QQAppInterface(this, account);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_ACCOUNT_CHANGED));
    }
}
