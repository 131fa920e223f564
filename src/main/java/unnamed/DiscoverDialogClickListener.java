/*
 * Restarts the discover screen's contact search when any button of the attached dialog is pressed;
 * the button index and the dialog are ignored, so every button has the same effect.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.activity.QlinkDiscoverActivity;

public class DiscoverDialogClickListener
  implements DialogInterface.OnClickListener
{
  final QlinkDiscoverActivity activity;

  public DiscoverDialogClickListener(QlinkDiscoverActivity paramQlinkDiscoverActivity)
  {
    this.activity = paramQlinkDiscoverActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFKsizwknfgkduwpThfsxm+lmtm2miWP20JkmnFRqkaF4X6w+20nlFL9ws1WRZVti81enClzQvP9SZ32twH+zD+69/l8xw0Iv4", 1);
    QlinkDiscoverActivity.startContactSearchStatic(this.activity);
  }
}
