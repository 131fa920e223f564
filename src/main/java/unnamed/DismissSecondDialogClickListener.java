/*
 * Click listener that closes the activity's GPS-disabled dialog when one exists and is showing,
 * and does nothing otherwise.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.activity.QlinkLbsBaseActivity;

public class DismissSecondDialogClickListener implements View.OnClickListener
{
    final QlinkLbsBaseActivity activity;

    public DismissSecondDialogClickListener(QlinkLbsBaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZOV9OxPwTegFpxj5RvVJ5Lae8mEs7ehtstsqFf1Qx3TxeGkWv7qbdGK6JVyJX72r/jpNwgIMyNnHYLZmDKAnMt", 1);

        // Both guards must pass before dismiss runs, so a click after the dialog was cleared or
        // hidden has no effect.
        if ((QlinkLbsBaseActivity.getGpsDisabledDialog(this.activity) != null) && (QlinkLbsBaseActivity.getGpsDisabledDialog(this.activity).isShowing()))
            QlinkLbsBaseActivity.getGpsDisabledDialog(this.activity).dismiss();
    }
}
