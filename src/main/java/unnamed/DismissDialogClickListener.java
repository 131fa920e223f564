/*
 * Click listener that closes the activity's confirm dialog when one exists and is showing, and
 * does nothing otherwise.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.activity.QlinkLbsBaseActivity;

public class DismissDialogClickListener implements View.OnClickListener
{
    final QlinkLbsBaseActivity activity;

    public DismissDialogClickListener(QlinkLbsBaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZOV9OxPwTegFpxj5RvVJ5Lae8mEs7ehtv9XAzYbutuyCi5j5OgMCWvGJdR0eDarXJUs+o5B9T6xl8LBmZljjmP92g8X7vXNX0=", 1);

        // The getter is called up to three times; the null check and the isShowing check keep
        // dismiss from running on a missing or already hidden dialog.
        if ((QlinkLbsBaseActivity.getConfirmDialog(this.activity) != null) && (QlinkLbsBaseActivity.getConfirmDialog(this.activity).isShowing()))
            QlinkLbsBaseActivity.getConfirmDialog(this.activity).dismiss();
    }
}
