/*
 * Dialog dismiss listener that runs the stored action on every dismissal, with no condition,
 * unlike BackOrRunOnDismissListener.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.activity.QlinkLbsBaseActivity;

public class RunOnDismissListener implements DialogInterface.OnDismissListener
{
    final Runnable dismissAction;
    final QlinkLbsBaseActivity activity;

    public RunOnDismissListener(QlinkLbsBaseActivity activity, Runnable dismissAction)
    {
        super();
        this.activity = activity;
        this.dismissAction = dismissAction;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZOV9OxPwTegFpxj5RvVJ5Lae8mEs7ehtstsqFf1Qx3TxeGkWv7qbdG/LK4hcPIk3JzGv2ylDxRxRbVSeEu62l3ZsSzhaxPLZULkF+TdC7YLFiCherewx8tFQi+gooJmv68j8FIUsu0Rp4rwPz+MVS9", 1);
        // The action runs each time this dialog is dismissed, so it must be non-null and must cope
        // with running more than once.
        this.dismissAction.run();
    }
}
