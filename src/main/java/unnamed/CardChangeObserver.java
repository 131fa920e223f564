/*
 * Card observer for the security settings screen. Any card update ends the progress display,
 * whatever its type.
 */
package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SecuritySettingActivity;
import com.tencent.mobileqq.app.CardObserver;

/**
 * Ends the security settings' waiting when a card update answers; a failure is shown.
 */
public class CardChangeObserver extends CardObserver {

    final SecuritySettingActivity activity;

    public CardChangeObserver(SecuritySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate(int type, boolean isSuccess, Object data) {
        activity.dismissProgress();
        // Progress is dismissed for success and failure alike. Only a failure adds the toast.
        if (!isSuccess) {
            activity.showToast(R.string.security_setting_failed, 1);
        }
    }
}
