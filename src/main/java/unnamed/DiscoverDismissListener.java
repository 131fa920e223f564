/*
 * Restarts the discover screen's contact search each time the attached dialog is dismissed, by any
 * means. It shares this action with DiscoverDialogClickListener, so a dialog that uses both may
 * start the search from a button press and again on dismissal.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.activity.QlinkDiscoverActivity;

public class DiscoverDismissListener
  implements DialogInterface.OnDismissListener
{
  final QlinkDiscoverActivity activity;

  public DiscoverDismissListener(QlinkDiscoverActivity paramQlinkDiscoverActivity)
  {
    this.activity = paramQlinkDiscoverActivity;
  }

  @Override
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFKsizwknfgkduwpThfsxm+lmtm2miWP20zgVd2gcFB5ivpc16vRf79PQXPBUyLFoiW/qh75xHHB8T0KF7qDg0dR9xDztM81t1LsIarWCOlUc=", 1);
    QlinkDiscoverActivity.startContactSearchStatic(this.activity);
  }
}
