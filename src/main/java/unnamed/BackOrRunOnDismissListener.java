/*
 * Dialog dismiss listener that either makes the activity act as if back were pressed or passes the
 * stored action on, depending on the activity's screenshot-released check.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.activity.QlinkLbsBaseActivity;

public class BackOrRunOnDismissListener implements DialogInterface.OnDismissListener
{
    final Runnable dismissAction;
    final QlinkLbsBaseActivity activity;

    public BackOrRunOnDismissListener(QlinkLbsBaseActivity activity, Runnable dismissAction)
    {
        super();
        this.activity = activity;
        this.dismissAction = dismissAction;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZOV9OxPwTegFpxj5RvVJ5Lae8mEs7ehtuHUibATheWGGR7+xar7+sKlF8dwqZWA7sBXzfKoaTqWGbEs4WsTy2VvGo76IiGZXcWk7HcDKTY2ZgX/noJL5UjpF//qe8aN7s=", 1);

        // While that check returns false, the stored action is not used at all and onBackPressed
        // decides what dismissal leads to.
        if (!QlinkLbsBaseActivity.isScreenShotReleased(this.activity))
        {
            this.activity.onBackPressed();
        }
        else
            QlinkLbsBaseActivity.runWhenGpsEnabled(this.activity, this.dismissAction);
    }
}
