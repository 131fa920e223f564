/*
 * Delayed retry posted by AdjudicationEngineListener when a result of -3 arrives while the network
 * is unavailable. When it runs, it checks the network again. If the device is still offline, it
 * cancels any pending failure message and shows the retry state with the link text. If it is
 * online, it asks the engine to judge the contact for the activity's uin.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qlink.activity.QlinkAdjudicationActivity;

class AdjudicationRetryTask
  implements Runnable
{
  final AdjudicationEngineListener listener;

  AdjudicationRetryTask(AdjudicationEngineListener paramAdjudicationEngineListener)
  {
    this.listener = paramAdjudicationEngineListener;
  }

  @Override
  public void run()
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodb1ZscELCY3Vcz51kWRpuk1HlMAo5Dfs42FwJz87fRCuN3zCCQu2Jw4+/t6IgrmA5eM2y6K0bUC1sDqvqIIsGPHSSicQMH6vRAOIX3jbmIS+uOInp6yfcNjQJRx9C4esTG8bwSNtHpHaNL6nckeMD6gtgoHXVcSnExAy+cDhA3+zn6lNVB/BqjLvs6m50iax6ZT8Jih/BYrXQ==", 1);
    if (!NetworkUtil.isNetworkAvailable(this.listener.activity))
    {
      this.listener.activity.searchHandler.removeMessages(1);
      QlinkAdjudicationActivity.showRetryState(this.listener.activity);
      this.listener.activity.setupLinkText(this.listener.activity.statusText);
      return;
    }
    QlinkAdjudicationActivity.getAppInterface(this.listener.activity).getEngine().applyJudgeContact(this.listener.activity.uin);
  }
}
