/*
 * The base of one account's runtime: subclasses supply the account and sign-in. startServlet runs
 * a servlet exchange by creating the servlet from the intent's class, binding it to this runtime
 * and asking it for a request. It then sends that request and routes the reply back to the same
 * instance.
 */
package mqq.app;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.msf.sdk.MsfServiceSdk;
import com.tencent.qphone.base.remote.ToServiceMsg;

import mqq.observer.AccountObserver;

/**
 * The runtime of one account: what screens, handlers and servlets reach the app through.
 */
public abstract class AppRuntime {

    /** The signed-in account; null while nobody is signed in. */
    public abstract String getAccount();

    public boolean isLogin() {
        return getAccount() != null;
    }

    /** The account as a number. */
    public long getLongAccountUin() {
        // Long.parseLong throws NumberFormatException when nobody is signed in or the account has
        // non-digits; "10001" gives 10001.
        return Long.parseLong(getAccount());
    }

    /** Called once the runtime is made, before it is used. */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** Called when the runtime is dropped; it is not used afterwards. */
    public void onDestroy() {
    }

    /** Signs in; the observer hears the outcome on the main thread. */
    public abstract void login(String account, String password, AccountObserver observer);

    /** Runs the intent's servlet: it sends its request, and its onReceive gets the reply. */
    public void startServlet(NewIntent intent) {
        MSFServlet servlet;
        try {
            // The servlet class needs a no-argument constructor; any reflection failure is
            // rethrown as IllegalArgumentException.
            servlet = intent.getServlet().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        // Set before onSend so the servlet can reach the runtime while building its request.
        servlet.app = this;
        ToServiceMsg request = servlet.onSend(intent);
        if (request != null) {
            // The callback keeps this servlet and intent, so onReceive sees both and can reach the
            // intent's observer.
            MsfServiceSdk.send(request, (req, resp) -> servlet.onReceive(intent, resp));
        }
    }
}
