/*
 * Both callbacks do nothing by default; a subclass overrides the ones it needs.
 */
package mqq.observer;

/**
 * Hears the outcome of AppRuntime.login.
 */
public class AccountObserver {

    public void onLoginSuccess(String account) {
    }

    public void onLoginFailed(String account) {
    }
}
