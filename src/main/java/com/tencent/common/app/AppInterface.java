/*
 * Base runtime bound to the Application: it keeps the BaseApplicationImpl and signs in by calling
 * the sign-in service, then moves the outcome to the main thread, where the account switch and the
 * observer call happen.
 */
package com.tencent.common.app;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.msf.core.wtlogin.WtLoginImpl;

import mqq.app.AppRuntime;
import mqq.observer.AccountObserver;
import oicq.wlogin_sdk.request.WUserSigInfo;

/**
 * A runtime that lives in the app's Application.
 */
public abstract class AppInterface extends AppRuntime {

    protected final BaseApplicationImpl app;

    protected AppInterface(BaseApplicationImpl app, String processName) {
        this.app = app;
    }

    public BaseApplicationImpl getApplication() {
        return app;
    }

    /**
     * Signs in through the sign-in service; on success the Application switches to a new runtime
     * for the account before the observer hears of it.
     */
    @Override
    public void login(String account, String password, AccountObserver observer) {
        // Runs on the calling thread until the sign-in service answers; a null result means the
        // sign-in failed.
        WUserSigInfo sig = new WtLoginImpl().login(account, password);
        // The observer is called on the main looper whatever thread called login.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sig == null) {
                observer.onLoginFailed(account);
            } else {
                app.switchAccount(sig.uin);
                observer.onLoginSuccess(sig.uin);
            }
        });
    }
}
