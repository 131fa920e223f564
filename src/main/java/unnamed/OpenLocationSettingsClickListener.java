/*
 * Click listener that opens the system location source settings for a result and then closes the
 * activity's GPS-disabled dialog if it is showing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.activity.QlinkLbsBaseActivity;

public class OpenLocationSettingsClickListener implements View.OnClickListener
{
    final QlinkLbsBaseActivity activity;

    public OpenLocationSettingsClickListener(QlinkLbsBaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZOV9OxPwTegFpxj5RvVJ5Lae8mEs7ehtstsqFf1Qx3TxeGkWv7qbdGK6JVyJX72r/jpNwgIMyNnF92PRYOW9Cr", 1);
        // The activity's onActivityResult receives the user's return from location settings under
        // request code 10.
        this.activity.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 10);

        // The dialog is dismissed after the settings screen is launched, so it is gone when the
        // user comes back.
        if ((QlinkLbsBaseActivity.getGpsDisabledDialog(this.activity) != null) && (QlinkLbsBaseActivity.getGpsDisabledDialog(this.activity).isShowing()))
        {
            QlinkLbsBaseActivity.getGpsDisabledDialog(this.activity).dismiss();
        }
    }
}
