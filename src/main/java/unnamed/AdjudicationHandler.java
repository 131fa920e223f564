/*
 * Handles the what codes posted to the adjudication activity's searchHandler and updates its
 * status text. Code 1 shows the failure text, 3 shows a localized tip, 2 cancels pending 1 and 3
 * and shows a plain string, 4 cancels the search, and 5 shows the agreement text. Every outcome
 * except 4 first puts the screen into its retry state, unless a 3 is deferred.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.mobileqq.international.LocaleString;
import com.tencent.qlink.activity.QlinkAdjudicationActivity;

public class AdjudicationHandler extends Handler
{
  final QlinkAdjudicationActivity activity;

  public AdjudicationHandler(QlinkAdjudicationActivity paramQlinkAdjudicationActivity)
  {
    this.activity = paramQlinkAdjudicationActivity;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodb1ZscELCY3Vcz51kWRpuk1HlMAo5Dfs42xKYWmFRI78voLTw+giCte3/dTnBwI2rpzHzJjmsPizjrWx8xCmXW/", 1);
    super.handleMessage(paramMessage);
    switch (paramMessage.what)
    {
    default:
      return;
    case 1:
      QlinkAdjudicationActivity.showRetryState(this.activity);
      this.activity.setTextFromRes(this.activity.statusText, R.string.qlink_adjudication_fail_text, 1);
      return;
    case 3:
      // Elapsed time since startTime. For example, a tip arriving 500 ms after start is re-posted
      // with a 1500 ms delay, so it appears 2000 ms after start. A zero or negative elapsed value
      // skips the wait.
      long l = System.currentTimeMillis() - this.activity.startTime;
      // keep the status visible for at least two seconds before replacing it
      if ((l > 0L) && (l < 2000L))
      {
        Message localMessage = new Message();
        localMessage.what = 3;
        localMessage.obj = paramMessage.obj;
        this.activity.searchHandler.sendMessageDelayed(localMessage, 2000L - l);
        return;
      }
      // Drops any pending failure message so that it cannot replace the tip shown below.
      this.activity.searchHandler.removeMessages(1);
      QlinkAdjudicationActivity.showRetryState(this.activity);
      String str = (String)paramMessage.obj;
      if (str != null)
      {
        // The tip is localized and styled. Case 2 instead sets its string unchanged.
        str = LocaleString.localize(this.activity.getBaseContext(), str);
        this.activity.setStyledText(this.activity.statusText, str, 1);
      }
      return;
    case 2:
      this.activity.searchHandler.removeMessages(1);
      this.activity.searchHandler.removeMessages(3);
      QlinkAdjudicationActivity.showRetryState(this.activity);
      String obj = (String)paramMessage.obj;
      if (obj != null)
        this.activity.statusText.setText(obj);
      return;
    case 4:
      QlinkAdjudicationActivity.cancelSearch(this.activity);
      return;
    case 5:
    }
    // Only case 5 reaches these lines, because it leaves the switch with no statements of its own.
    QlinkAdjudicationActivity.showRetryState(this.activity);
    QlinkAdjudicationActivity.setAgreementText(this.activity, this.activity.statusText);
  }
}
