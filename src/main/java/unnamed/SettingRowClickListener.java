/*
 * One listener is shared by the security rows. onClick tells them apart by identity against the
 * activity's view fields and does nothing for any other view.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.GesturePWDSettingActivity;
import com.tencent.mobileqq.activity.SecuritySettingActivity;

/**
 * The security settings' rows: logged-in accounts open the security web page, the device lock row
 * turns its switch, the equipment lock row checks the device lock, the gesture row opens the
 * gesture password setting.
 */
public class SettingRowClickListener implements View.OnClickListener {

    final SecuritySettingActivity activity;

    public SettingRowClickListener(SecuritySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.loginAccountsEntry) {
            activity.openSecurityWebPage();
        } else if (v == activity.devLockRow) {
            // This only flips the switch; any change listener set on the switch does the rest.
            activity.devLockSwitch.toggle();
        } else if (v == activity.equipmentLockRow) {
            activity.startDevLock();
        } else if (v == activity.gestureRow) {
            // The request code lets onActivityResult know the result came from the gesture
            // password screen.
            activity.startActivityForResult(new Intent(activity, GesturePWDSettingActivity.class),
                    SecuritySettingActivity.REQUEST_CODE_SET_GESTUREPWD);
        }
    }
}
