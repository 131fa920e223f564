/*
 * Account observer that overrides only the login-failure callback: it dismisses the managed dialog
 * with id 0, then calls the activity's goToLogin, and other callbacks keep the parent's behavior.
 */
package unnamed;

import com.tencent.i18n.activity.FacebookRegisterSuccess;

import mqq.observer.AccountObserver;

/**
 * Hears the sign-in that the success screen's Start makes with the new account. A success reaches
 * the screen through onAccountChanged; a failure closes the progress dialog and opens the login
 * screen with the account and password.
 */
public class LoginAccountObserver extends AccountObserver {

    final FacebookRegisterSuccess activity;

    public LoginAccountObserver(FacebookRegisterSuccess activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginFailed(String account) {
        activity.dismissDialog(0);
        activity.goToLogin();
    }
}
