/*
 * Turns engine network events into tips shown through the engine's app interface. Four events do
 * work. onReady shows a connecting tip. onConnectFailed and onApFailed show error tips.
 * onApSuccess logs the network interfaces and shows a created tip; on a mobile network it also
 * totals the file sizes of queued messages from two data-center maps, and above 30 MB it notifies
 * QQ with their distinct remarks. Every other callback only writes a log entry.
 */
package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qlink.core.network.QlinkNetworkMgr$IQlinkNetworkEventCallback;
import com.tencent.qlink.core.network.QlinkWifiAP;
import com.tencent.qlink.data.QlinkMessage;
import com.tencent.qlink.engine.QlinkEngine;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkUtil;

import java.util.ArrayList;
import java.util.Collection;

public class NetworkEventListener2
  implements QlinkNetworkMgr$IQlinkNetworkEventCallback
{
  /**
   * Engine whose app interface supplies the tips, the application for the network check, and the
   * data center.
   */
  final QlinkEngine engine;

  public NetworkEventListener2(QlinkEngine engine)
  {
    this.engine = engine;
  }

  @Override
  public void onReady()
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh9rLc+fZ409sINqRSU2Y3q1WqHn7hSYkfDJXGbTgM1U/9RrNwFjM50SA2VmBXKsZWw==", 0);
    QlinkUtil.showTip(QlinkEngine.getAppInterface(this.engine), R.string.qlink_tip_connecting_ap);
  }

  @Override
  public void onResult(String ssid, int code, int extra)
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh9rLc+fZ409sINqRSU2Y3q1WqHn7hSYkfDJXGbTgM1U/wf9AvTV3CfOCNxOtuFCAGcmTcy52r73FSPQ/udWPheA=", 0);
  }

  @Override
  public void onConnectFailed(String ssid, int code)
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh9rLc+fZ409sINqRSU2Y3q1WqHn7hSYkfDJXGbTgM1U/hX3ZeV+WNWSEs3XkV2eJCbybYe2/hO14", 0);
    QlinkUtil.showErrorTip(QlinkEngine.getAppInterface(this.engine), R.string.qlink_tip_connect_ap_failed);
  }

  @Override
  public void onApDisconnected(String ssid, int code)
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh9rLc+fZ409sINqRSU2Y3q1WqHn7hSYkfDJXGbTgM1U/ObCN9rw5/hlgiWAh/n9vcor5u9LQc8JDH4hwDiE3OpE=", 0);
  }

  @Override
  public void onApStarted(String ssid, String address)
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh9rLc+fZ409sINqRSU2Y3q1WqHn7hSYkfLOw4mWN9XjYkvKGxlFv1DnjbyZaQDdAR1TO5wY9HeHWCouuFw+17ng=", 0);
  }

  @Override
  public void onApSuccess(String ssid, String address)
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh9rLc+fZ409sINqRSU2Y3q1WqHn7hSYkfLOw4mWN9XjYosXvd7qqZOiJ+soS2X+Xw6NJhdh+qOmiRrxQxTYHc+s=", 0);
    QlinkWifiAP.logNetworkInterfaces();
    QlinkUtil.showTip(QlinkEngine.getAppInterface(this.engine), R.string.qlink_tip_ap_created);
    // The queued size is totaled only on a mobile network; on other networks success ends after
    // the tip.
    if (NetworkUtil.isMobileNetwork(QlinkEngine.getAppInterface(this.engine).getApplication()))
    {
      // Distinct remarks in first-seen order; contains() keeps each remark from being added twice.
      ArrayList remarks = new ArrayList();
      // Kept as a long so the summed file sizes stay well clear of int overflow.
      long totalSize = 0L;
      for (QlinkMessage message : (Collection<QlinkMessage>) QlinkEngine.getAppInterface(this.engine).getDataCenter().getWaitMsgs().values())
      {
        totalSize += message.fileInfo.fileSize;
        if (!remarks.contains(message.getRemark()))
          remarks.add(message.getRemark());
      }
      // Adds the messages from getWaitMsgMap to the same total and remark list as the getWaitMsgs
      // loop above.
      for (QlinkMessage message : (Collection<QlinkMessage>) QlinkEngine.getAppInterface(this.engine).getDataCenter().getWaitMsgMap().values())
      {
        totalSize += message.fileInfo.fileSize;
        if (!remarks.contains(message.getRemark()))
          remarks.add(message.getRemark());
      }
      // 30 MB
      if (totalSize > 31457280L)
        QlinkProxyForQQ.getInstance().notifyQQ(14, new Object[] { remarks });
    }
  }

  @Override
  public void onApFailed(int code)
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh9rLc+fZ409sINqRSU2Y3q1WqHn7hSYkfLOw4mWN9XjYvp2cJDhTVU715Nd8cjURcQ==", 0);
    QlinkUtil.showErrorTip(QlinkEngine.getAppInterface(this.engine), R.string.qlink_tip_create_ap_failed);
  }

  @Override
  public void onApDisabled(String ssid, int code)
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh9rLc+fZ409sINqRSU2Y3q1WqHn7hSYkfLOw4mWN9XjYiHy/LXxS6/0RQNoH5X/KOOCBDCunREpzLsIarWCOlUc=", 0);
  }

  @Override
  public void onNetChanged(int state)
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh9rLc+fZ409sINqRSU2Y3q1WqHn7hSYkfM+4oEreHNvo9eTXfHI1EXE=", 0);
  }
}
