/*
 * Timer task that checks whether the hotspot this QlinkWifiAP set up is still running. The hotspot
 * counts as closed in four cases, each with a reason code: AP mode is off (13), there is no
 * current AP config (15), the config has no SSID (16), or its SSID differs from this object's SSID
 * (17). When the hotspot is closed, the task stops the state timer and reports the reason through
 * onApStatus. A matching SSID leaves everything untouched.
 */
package unnamed;

import android.net.wifi.WifiConfiguration;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.core.network.QlinkWifiAP;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.TimerTask;

public class WifiApStateCheckTask extends TimerTask
{
  final QlinkWifiAP wifiAp;

  public WifiApStateCheckTask(QlinkWifiAP wifiAp)
  {
    this.wifiAp = wifiAp;
  }

  @Override
  public void run()
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWKk2p/PinNPYVX4QABOZOMTxTJm39MO+y+6HAjAPV/DTSweGSBCeQlNCXHvS8bt1YwuY5s7JbteNeRqpZILg2TRQAL86w0ISaD9bUEGp4KwT2uHkvRRV8auiy1m0bBOve8BpRdlxYHi2BeEBhgmOJCxQwGRjbysuW8xRscquykUN", 0);

    // Starts as closed; only the matching-SSID branch clears it, so every other path reports.
    boolean apClosed = true;
    int reason = 0;
    if (QlinkWifiAP.isWifiApEnabled())
    {
      WifiConfiguration apConfig = QlinkWifiAP.getCurrentWifiApConfig();
      if (apConfig != null)
      {
        if (apConfig.SSID != null)
        {
          // A mismatch means the active AP config belongs to a different SSID, which is reported
          // as reason 17.
          if (!QlinkNetworkUtil.isSameSsid(QlinkWifiAP.getSsid(this.wifiAp), apConfig.SSID))
          {
            QlinkAppUtil.Log.warn("QlinkWifiAP", QlinkAppUtil.Log.LEVEL_IMPORTANT, "look up the state of wifiap. it be closed and current wifi:" + apConfig.SSID);
            reason = 17;
          }
          else
          {
            apClosed = false;
          }
        }
        else
        {
          QlinkAppUtil.Log.warn("QlinkWifiAP", QlinkAppUtil.Log.LEVEL_IMPORTANT, "look up the state of wifiap. apconfig ssid err. it be closed");
          reason = 16;
        }
      }
      else
      {
        QlinkAppUtil.Log.warn("QlinkWifiAP", QlinkAppUtil.Log.LEVEL_IMPORTANT, "look up the state of wifiap. apconfig err. it be closed");
        reason = 15;
      }
    }
    else
    {
      reason = 13;
      QlinkAppUtil.Log.warn("QlinkWifiAP", QlinkAppUtil.Log.LEVEL_IMPORTANT, "look up the state of wifiap. it be closed");
    }
    // The state timer is stopped before the callback runs, and the callback is skipped when none
    // is set.
    if (apClosed)
    {
      QlinkWifiAP.stopStateTimerFor(this.wifiAp);
      if (QlinkWifiAP.getCallback(this.wifiAp) != null)
        QlinkWifiAP.getCallback(this.wifiAp).onApStatus(QlinkWifiAP.getSsid(this.wifiAp), reason);
    }
  }
}
