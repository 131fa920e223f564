/*
 * A Runnable whose only effect, besides logging, is to set the discover activity's canClickGuide
 * flag to true, so the moment it runs decides when that flag turns on.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.activity.QlinkDiscoverActivity;

public class DiscoverFlagTask
  implements Runnable
{
  final QlinkDiscoverActivity activity;

  public DiscoverFlagTask(QlinkDiscoverActivity paramQlinkDiscoverActivity)
  {
    this.activity = paramQlinkDiscoverActivity;
  }

  @Override
  public void run()
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFbZlqNTIuj3eQp/MrdNg7A/CIUZN5aW4FtyShIK7QxF/yQqKKxQZJxsxRscquykUN", 1);
    this.activity.canClickGuide = true;
  }
}
