/*
 * Receives the device-lock status check result for the security settings screen.
 */
package unnamed;

import com.tencent.mobileqq.activity.SecuritySettingActivity;

import mqq.observer.WtloginObserver;
import oicq.wlogin_sdk.devicelock.DevlockInfo;

/**
 * Hands the device lock the sign-in service answers to the security settings and ends their
 * waiting.
 */
public class WtloginResultListener extends WtloginObserver {

    final SecuritySettingActivity activity;

    public WtloginResultListener(SecuritySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckDevLockStatus(DevlockInfo info, int ret) {
        // With ret 0, the info is saved on the activity before it is applied. With any other
        // value, the previous devlockInfo stays. The progress is dismissed in both cases, so a
        // failed check still ends the wait.
        if (ret == 0) {
            activity.devlockInfo = info;
            activity.handleDevlockInfo(info);
        }
        activity.dismissDevLockProgress();
    }
}
