/*
 * Location observer for the security settings screen: every update, of any type, closes the
 * progress dialog, and a failed one also shows the failure toast.
 */
package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SecuritySettingActivity;
import com.tencent.mobileqq.app.LBSObserver;

/**
 * Ends the security settings' waiting when the location service answers; a failure is shown.
 */
public class LbsObserverListener extends LBSObserver {

    final SecuritySettingActivity activity;

    public LbsObserverListener(SecuritySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate(int type, boolean isSuccess, Object data) {
        activity.dismissProgress();
        if (!isSuccess) {
            activity.showToast(R.string.security_setting_failed, 1);
        }
    }
}
