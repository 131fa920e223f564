/*
 * Runs once after a successful adjudication result. It starts the transfer for the activity's uin
 * using the stored result code and network-ready flag, with the constant 3 as the last argument,
 * and then finishes the activity so the adjudication screen closes.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.activity.QlinkAdjudicationActivity;
import com.tencent.qlink.util.QlinkUIUtil;

class AdjudicationFinishTask
  implements Runnable
{
  final AdjudicationEngineListener listener;
  final int resultCode;
  final boolean successFlag;

  AdjudicationFinishTask(AdjudicationEngineListener paramAdjudicationEngineListener, int paramInt, boolean paramBoolean)
  {
    this.listener = paramAdjudicationEngineListener;
    this.resultCode = paramInt;
    this.successFlag = paramBoolean;
  }

  @Override
  public void run()
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodb1ZscELCY3Vcz51kWRpuk1HlMAo5Dfs42FwJz87fRCuN3zCCQu2Jw4+/t6IgrmA5eM2y6K0bUC1sDqvqIIsGPHSSicQMH6vRAOIX3jbmIS+uOInp6yfcNjQJRx9C4esTG8bwSNtHpHaNL6nckeMD6gtgoHXVcSnEy4Y+wk/C0OdC7CGq1gjpVH", 1);
    // The transfer is started before finish() is called, so the activity passed here as the
    // context has not yet been asked to finish.
    QlinkUIUtil.startTransfer(QlinkAdjudicationActivity.getAppInterface(this.listener.activity), this.listener.activity, this.listener.activity.uin, this.resultCode, this.successFlag, 3);
    this.listener.activity.finish();
  }
}
