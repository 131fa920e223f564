/*
 * Click listener for the equipment lock row. It hands each click straight to the activity's
 * startDevLock and holds no state of its own.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.SecuritySettingActivity;

/**
 * The equipment lock bar checks the account's device lock.
 */
public class EquipmentLockRowClickListener implements View.OnClickListener {

    final SecuritySettingActivity activity;

    public EquipmentLockRowClickListener(SecuritySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startDevLock();
    }
}
