/*
 * Receives engine callbacks for the adjudication screen and turns each file-transfer result for
 * the activity's buddy into messages on the activity's searchHandler or into delayed tasks.
 * Results for a null or different uin are logged and dropped. Failure codes post what 1, codes
 * carrying a tip post what 3 with that text, and 1000 posts what 5. Codes 0 and 1 show the success
 * text, play a sound and after 500 ms hand off to AdjudicationFinishTask. The listener keeps only
 * a reference to the activity and reads its uin, statusText and searchHandler fields.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qlink.activity.QlinkAdjudicationActivity;
import com.tencent.qlink.engine.QlinkEngineListenser;
import com.tencent.qlink.util.QlinkUIUtil;
import com.tencent.qphone.base.util.QLog;

public class AdjudicationEngineListener extends QlinkEngineListenser
{
  /**
   * Set once in the constructor. Its uin filters incoming results, and its searchHandler receives
   * every outcome.
   */
  final QlinkAdjudicationActivity activity;

  public AdjudicationEngineListener(QlinkAdjudicationActivity paramQlinkAdjudicationActivity)
  {
    this.activity = paramQlinkAdjudicationActivity;
  }

  @Override
  public void onInfoMessage(String paramString)
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodb1ZscELCY3Vcz51kWRpuk1HlMAo5Dfs42FwJz87fRCuN3zCCQu2Jw4/Ds6lgqzixei3h4XcpNDfViLBJmkyMEKsXwDrVUBU8E=", 1);
    super.onInfoMessage(paramString);
  }

  @Override
  public void onStatusText(String paramString)
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodb1ZscELCY3Vcz51kWRpuk1HlMAo5Dfs42FwJz87fRCuN3zCCQu2Jw4+/t6IgrmA5eM2y6K0bUC1jc4mq64wj81s3toQpz9EyAKi64XD7XueA==", 1);
    // Only logs the text. Unlike onInfoMessage, this method does not pass the call on to the
    // superclass.
    QLog.d("QLINK_QlinkAdjudicationActivity", 1, "onApplyJudgeContactWait, strUin[" + paramString + "]");
  }

  @Override
  public void onFileTransferResult(String paramString1, boolean paramBoolean, int paramInt1, String paramString2, int paramInt2, String paramString3)
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodb1ZscELCY3Vcz51kWRpuk1HlMAo5Dfs42FwJz87fRCuN3zCCQu2Jw4+/t6IgrmA5eM2y6K0bUC1sDqvqIIsGPHSSicQMH6vRAOIX3jbmIS+uOInp6yfcNjQJRx9C4esTG8bwSNtHpHaAqLrhcPte54", 1);
    QLog.d("QLINK_QlinkAdjudicationActivity", 1, "onApplyJudgeContactResult, strUin[" + paramString1 + "], suc[" + paramBoolean + "], result[" + paramInt1 + "],ssid[" + paramString2 + "], retCode[" + paramInt2 + "]");
    if (paramString1 == null)
    {
      QLog.e("QLINK_QlinkAdjudicationActivity", 1, "onApplyJudgeContactResult, strUin is null");
      return;
    }
    // The comparison ignores case, so a result for "ABC" is accepted when the activity holds
    // "abc".
    if (!paramString1.equalsIgnoreCase(this.activity.uin))
    {
      QLog.d("QLINK_QlinkAdjudicationActivity", 1, "onApplyJudgeContactResult, strUin is not equal mBuddyUin[" + this.activity.uin + "]");
      return;
    }
    if (!paramString1.equalsIgnoreCase(this.activity.uin))
      return;
    // Codes 2 and 4, and any code not listed, are ignored, leaving the screen as it is.
    switch (paramInt1)
    {
    case 2:
    case 4:
    default:
      return;
    case -5:
    case -4:
    case -1:
      this.activity.searchHandler.sendEmptyMessage(1);
      return;
    case 3:
    case 6:
    case 5:
      // A null or empty tip falls back to the same generic failure message (what 1) that the error
      // codes use.
      if ((paramString3 != null) && (paramString3.length() > 0))
      {
        Message localMessage = new Message();
        localMessage.what = 3;
        localMessage.obj = paramString3;
        this.activity.searchHandler.sendMessage(localMessage);
        return;
      }
      this.activity.searchHandler.sendEmptyMessage(1);
      return;
    case 1000:
      this.activity.searchHandler.sendEmptyMessage(5);
      return;
    case 7:
      this.activity.searchHandler.sendEmptyMessage(1);
      return;
    case -3:
      // With no network, a retry runs after 1000 ms through AdjudicationRetryTask, which checks
      // the network again. With a network present, code -3 does nothing here.
      if (!NetworkUtil.isNetworkAvailable(this.activity))
      {
        this.activity.searchHandler.postDelayed(new AdjudicationRetryTask(this), 1000L);
      }
      return;
    case 0:
    case 1:
      this.activity.statusText.setText(R.string.qlink_adjudication_success_text);
      QlinkUIUtil.playSound(QlinkAdjudicationActivity.getAppInterface(this.activity), this.activity, Uri.parse("android.resource://" + this.activity.getApplicationContext().getPackageName() + "/2131165208"));
      // Network readiness is sampled now, not when the finish task runs, and is passed along with
      // the result code.
      boolean bool = QlinkAdjudicationActivity.getAppInterface(this.activity).getNetworkMgr().isNetworkReady();
      // The 500 ms delay leaves the success text and sound in place before the finish task closes
      // the screen. A new Handler posts to the looper of the thread that runs this callback.
      new Handler().postDelayed(new AdjudicationFinishTask(this, paramInt1, bool), 500L);
      return;
    }
  }
}
