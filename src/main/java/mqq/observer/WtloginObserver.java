package mqq.observer;

import oicq.wlogin_sdk.devicelock.DevlockInfo;

/**
 * Hears the answers of the sign-in service.
 */
public class WtloginObserver {

    /** The account's device lock when ret is 0, else the check failed. */
    public void onCheckDevLockStatus(DevlockInfo info, int ret) {
    }
}
