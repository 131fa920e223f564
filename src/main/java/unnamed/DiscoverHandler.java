/*
 * Drives the discover screen from messages on the activity's handler, using its flags
 * pendingState, timeoutEnabled and searching together with contactMap and hintText. Messages 5 and
 * 6 show and hide the hint. Messages 7 and 8 form a ten-minute timer for the reset dialog, and 8
 * restarts that timer. Messages 9 and 10 resolve the pending state that DiscoverStartTask sets
 * when a search starts without network.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.activity.QlinkDiscoverActivity;
import com.tencent.qlink.core.network.QlinkWifiAP;

public class DiscoverHandler extends Handler
{
  final QlinkDiscoverActivity activity;

  public DiscoverHandler(QlinkDiscoverActivity paramQlinkDiscoverActivity)
  {
    this.activity = paramQlinkDiscoverActivity;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFMiaG29FYJhJHunoQZHLHLaPKkcPRONodpZSdDncHS5T/esZlXQzcnQ==", 1);
    super.handleMessage(paramMessage);
    switch (paramMessage.what)
    {
    case 2:
    case 3:
    default:
      return;
    case 1:
      // While a search is pending, the empty hint is suppressed.
      if (!this.activity.pendingState)
        QlinkDiscoverActivity.showEmptyHint(this.activity);
      return;
    case 4:
      QlinkDiscoverActivity.startContactSearchStatic(this.activity);
      return;
    case 5:
      String str = (String)paramMessage.obj;
      if (str == null)
        return;
      this.activity.hintText.setVisibility(0);
      // Only the first hint after DiscoverStartTask sets timeoutEnabled can be deferred. The flag
      // is cleared first, so the re-sent copy is shown directly when it comes back. For example,
      // 800 ms after searchStartTime, sendDelayedMessage receives 800 as its third argument
      // together with arg1.
      if (this.activity.timeoutEnabled)
      {
        this.activity.timeoutEnabled = false;
        long currentTimeMillis = System.currentTimeMillis();
        // show the first hint only after it has been on screen for up to two seconds
        if ((currentTimeMillis - this.activity.searchStartTime > 0L) && (currentTimeMillis - this.activity.searchStartTime < 2000L))
        {
          this.activity.sendDelayedMessage(5, str, currentTimeMillis - this.activity.searchStartTime, paramMessage.arg1);
          return;
        }
        this.activity.setStyledText(this.activity.hintText, str, paramMessage.arg1);
        return;
      }
      this.activity.setStyledText(this.activity.hintText, str, paramMessage.arg1);
      return;
    case 6:
      // Removing pending 1, 5 and 9 stops a late empty hint, hint text or offline check from
      // bringing the hint back.
      this.activity.handler.removeMessages(1);
      this.activity.handler.removeMessages(5);
      this.activity.handler.removeMessages(9);
      this.activity.hintText.setVisibility(4);
      return;
    case 7:
      this.activity.showResetDialog();
      return;
    case 8:
      // Removing both messages before posting again leaves exactly one pending 7. Each 8 therefore
      // pushes the reset dialog back to a full 600000 ms, or ten minutes, from now.
      this.activity.handler.removeMessages(8);
      this.activity.handler.removeMessages(7);
      this.activity.handler.sendEmptyMessageDelayed(7, 600000L);
      return;
    case 9:
      // All three conditions must hold: no contacts in contactMap, a search still pending from an
      // offline start, and no Wi-Fi hotspot enabled.
      if ((this.activity.contactMap.size() == 0) && (this.activity.pendingState) && (!QlinkWifiAP.isWifiApEnabled()))
      {
        this.activity.setupLinkText(this.activity.hintText);
        this.activity.stopSearch();
      }
      return;
    case 10:
      // Clears the pending state, and refreshes contacts only when no search is running.
      this.activity.pendingState = false;
      if (!this.activity.searching)
        this.activity.refreshContacts();
      return;
    }
  }
}
