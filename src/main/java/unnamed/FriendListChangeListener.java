/*
 * Friend-list observer for the security settings screen that acts only on device-lock and
 * safe-login updates. It closes the progress dialog, shows a failure toast if the request failed,
 * and then sets the matching control from the app's current state.
 */
package unnamed;

import android.widget.CompoundButton;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SecuritySettingActivity;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.FriendListObserver;

/**
 * Sets the device lock and safe login switches to the state the sign-in service answers.
 */
public class FriendListChangeListener extends FriendListObserver {

    final SecuritySettingActivity activity;

    public FriendListChangeListener(SecuritySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate(int type, boolean isSuccess, Object data) {
        if (type != FriendListHandler.TYPE_DEV_LOCK && type != FriendListHandler.TYPE_SAFE_LOGIN) {
            return;
        }
        activity.dismissProgress();
        if (!isSuccess) {
            activity.showToast(R.string.security_setting_failed, 1);
        }
        // The state is read again even after a failure, so the control returns to the state the
        // app holds.
        if (type == FriendListHandler.TYPE_DEV_LOCK) {
            activity.setDevLockEnabled(activity.app.isDevLockOn());
        } else {
            CompoundButton safeLogin = activity.safeLoginSwitch;
            // The listener is taken off while the state is set, so setChecked does not run the
            // screen's switch handler; it is put back afterward.
            safeLogin.setOnCheckedChangeListener(null);
            safeLogin.setChecked(activity.app.isSafeLoginOn());
            safeLogin.setOnCheckedChangeListener(activity.switchListener);
        }
    }
}
