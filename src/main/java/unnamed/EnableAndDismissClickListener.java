/*
 * Click listener that sets the app interface flag to true and then closes the activity's settings
 * dialog if it is showing.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.activity.QlinkLbsBaseActivity;

public class EnableAndDismissClickListener implements View.OnClickListener
{
    final QlinkLbsBaseActivity activity;

    public EnableAndDismissClickListener(QlinkLbsBaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZOV9OxPwTegFpxj5RvVJ5Lae8mEs7ehtuHUibATheWGGR7+xar7+sKlF8dwqZWA7sJUfqnWXrcRQKkSOceFDoG7YbEPLxSnLM=", 1);
        // The flag is set before the dialog check, so it is raised even when no settings dialog is
        // showing; RetryNetworkClickListener clears the same flag.
        QlinkLbsBaseActivity.getAppInterface(this.activity).setFlag(true);

        if ((QlinkLbsBaseActivity.getSettingsDialog(this.activity) != null) && (QlinkLbsBaseActivity.getSettingsDialog(this.activity).isShowing()))
            QlinkLbsBaseActivity.getSettingsDialog(this.activity).dismiss();
    }
}
