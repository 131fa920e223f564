/*
 * A Runnable whose only effect, besides logging, is to set the adjudication activity's canClick
 * flag to true, so the moment it runs decides when that flag turns on.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.activity.QlinkAdjudicationActivity;

public class AdjudicationStartTask
  implements Runnable
{
  final QlinkAdjudicationActivity activity;

  public AdjudicationStartTask(QlinkAdjudicationActivity paramQlinkAdjudicationActivity)
  {
    this.activity = paramQlinkAdjudicationActivity;
  }

  @Override
  public void run()
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodb1ZscELCY3Vcz51kWRpuk1HlMAo5Dfs43cxVRF3SVXkbxuk5zsPvrSVKhpDJ12u3PyulCekIfVWlPwmKH8Fitd", 1);
    this.activity.canClick = true;
  }
}
