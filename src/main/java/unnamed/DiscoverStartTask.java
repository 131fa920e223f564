/*
 * Starts an active contact search for the discover screen. It marks the search handled, sets
 * timeoutEnabled again for the first-hint delay, clears the account flag for the activity's uin,
 * asks the engine to search, arms the ten-minute reset timer and refreshes contacts. Without
 * network, it also sets pendingState and posts message 9 so that DiscoverHandler can show the link
 * text and stop the search.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qlink.activity.QlinkDiscoverActivity;
import com.tencent.qlink.util.QlinkUtil;

public class DiscoverStartTask
  implements Runnable
{
  final QlinkDiscoverActivity activity;

  public DiscoverStartTask(QlinkDiscoverActivity paramQlinkDiscoverActivity)
  {
    this.activity = paramQlinkDiscoverActivity;
  }

  @Override
  public void run()
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFux3kd1zI5NE6N2shb9NyTKJkb6PYJTPtU/CYofwWK10=", 1);
    this.activity.handledState = true;
    // Setting timeoutEnabled again lets DiscoverHandler defer the first hint of this search.
    this.activity.timeoutEnabled = true;
    QlinkUtil.setAccountFlag(this.activity.uin, false);
    QlinkDiscoverActivity.getAppInterface(this.activity).getEngine().searchContactsActive();
    // Arms the reset dialog (message 7) for 600000 ms. Message 8 in DiscoverHandler later restarts
    // this timer.
    this.activity.handler.sendEmptyMessageDelayed(7, 600000L);
    this.activity.refreshContacts();
    if (!NetworkUtil.isNetworkAvailable(this.activity))
    {
      // pendingState must be set before posting 9, because DiscoverHandler acts on 9 only while
      // that flag is true.
      this.activity.pendingState = true;
      this.activity.handler.sendEmptyMessage(9);
    }
  }
}
