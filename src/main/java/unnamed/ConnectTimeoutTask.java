/*
 * Timer task that abandons a pending Wi-Fi connection when it fires. It stops the supplicant and
 * then, if a listener is registered, reports failure with code 4 for the supplicant's SSID.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.network.QlinkWifiSupplicant;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.TimerTask;

public class ConnectTimeoutTask extends TimerTask
{
  final QlinkWifiSupplicant supplicant;

  public ConnectTimeoutTask(QlinkWifiSupplicant supplicant)
  {
    this.supplicant = supplicant;
  }

  @Override
  public void run()
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWBeMKQZn+Ua0E/+8p1yiyUpJ6bzyQGHCmb1JDUmjkxusvq2OisNLcGYPMhEWkxIPK3u3zRDgAMNUrjVpwWBQx/LQW6swQNN+rtL0CmUzafTa", 0);
    QlinkAppUtil.Log.info("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_IMPORTANT, "connectTimeoutTimer runing...");
    this.supplicant.stop();
    // Without a listener the timeout has no effect beyond stopping the supplicant and the log
    // lines.
    if (QlinkWifiSupplicant.getListener(this.supplicant) != null)
      QlinkWifiSupplicant.getListener(this.supplicant).onResult(false, QlinkWifiSupplicant.getSsid(this.supplicant), 4);
  }
}
