/*
 * One listener serves every switch on the security settings screen. It tells them apart by
 * comparing identity against the activity's switch fields and silently ignores any other button.
 * Preference-backed switches are written with apply(), which saves to disk asynchronously. Device
 * lock and safe login open a progress message that stays open until a later callback closes it;
 * WtloginResultListener does this for device-lock status results.
 */
package unnamed;

import android.widget.CompoundButton;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SecuritySettingActivity;
import com.tencent.mobileqq.app.QQAppInterface;

/**
 * Keeps what a security switch was set to: login accounts and security scan in the preferences,
 * device lock and safe login through the sign-in service (waiting for its answer), the others as
 * the account's settings on this device.
 */
public class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SecuritySettingActivity activity;

    public SwitchCheckedListener(SecuritySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        QQAppInterface app = activity.app;
        // Buttons are matched by reference, not by id, so each switch field must hold the very
        // view this listener was set on.
        if (button == activity.loginAccountsSwitch) {
            // The current account's uin is appended to the key, so each account keeps its own
            // value; for example, uin 12345 gives "login_accounts12345". The security scan key
            // below has no suffix and is shared by all accounts.
            activity.prefs.edit().putBoolean("login_accounts" + app.getCurrentAccountUin(), isChecked).apply();
        } else if (button == activity.securityScanSwitch) {
            activity.prefs.edit().putBoolean("security_scan_key", isChecked).apply();
        } else if (button == activity.devLockSwitch) {
            // The progress is shown before the request is sent, and nothing in this listener hides
            // it again.
            activity.showProgress(activity.getString(R.string.security_setting_progress));
            app.setDevLock(isChecked);
        } else if (button == activity.safeLoginSwitch) {
            activity.showProgress(activity.getString(R.string.security_setting_progress));
            app.setSafeLogin(isChecked);
        } else if (button == activity.gestureSwitch) {
            // The gesture switch is left entirely to the activity, unlike the last three, which go
            // to the app as numbered security settings.
            activity.setGestureEnabled(isChecked);
        } else if (button == activity.lockScreenSwitch) {
            app.setSecuritySetting(QQAppInterface.LOCK_SCREEN, isChecked);
        } else if (button == activity.qqSafeSwitch) {
            app.setSecuritySetting(QQAppInterface.QQ_SAFE, isChecked);
        } else if (button == activity.cloudSafeSwitch) {
            app.setSecuritySetting(QQAppInterface.CLOUD_SAFE, isChecked);
        }
    }
}
