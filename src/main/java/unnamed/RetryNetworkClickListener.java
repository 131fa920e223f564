/*
 * Click listener for the confirm dialog that runs the stored action if the network is available,
 * or shows a toast if it is not. The dialog is dismissed in both cases when it is showing.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qlink.activity.QlinkLbsBaseActivity;
import com.tencent.qphone.base.util.BaseApplication;

public class RetryNetworkClickListener implements View.OnClickListener
{
    final Runnable confirmAction;
    final QlinkLbsBaseActivity activity;

    public RetryNetworkClickListener(QlinkLbsBaseActivity activity, Runnable confirmAction)
    {
        this.activity = activity;
        this.confirmAction = confirmAction;
    }

    @Override
    public void onClick(View view)
    {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZOV9OxPwTegFpxj5RvVJ5Lae8mEs7ehtv9XAzYbutuyCi5j5OgMCWvGJdR0eDarXJUs+o5B9T6xl8LBmZljjmP3B54sjUEDg4=", 1);

        // Availability is checked against the application context, not the activity.
        if ((NetworkUtil.isNetworkAvailable(BaseApplication.getContext())))
        {
            // The action runs first, then the app interface flag is cleared and the dialog closed;
            // EnableAndDismissClickListener sets the same flag to true. The action must be
            // non-null.
            this.confirmAction.run();
            QlinkLbsBaseActivity.getAppInterface(this.activity).setFlag(false);

            if ((QlinkLbsBaseActivity.getConfirmDialog(this.activity) != null) && (QlinkLbsBaseActivity.getConfirmDialog(this.activity).isShowing()))
                QlinkLbsBaseActivity.getConfirmDialog(this.activity).dismiss();

            return;
        }

        // Without a network the action and the flag are left alone and only the unavailable
        // message is shown before the dialog closes.
        this.activity.showToastRes(1, R.string.qlink_network_unavailable);

        if ((QlinkLbsBaseActivity.getConfirmDialog(this.activity) != null) && (QlinkLbsBaseActivity.getConfirmDialog(this.activity).isShowing()))
            QlinkLbsBaseActivity.getConfirmDialog(this.activity).dismiss();
    }
}
