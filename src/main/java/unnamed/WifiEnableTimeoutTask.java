/*
 * Timer task that fires when waiting for Wi-Fi to turn on has run out. It logs and moves the
 * supplicant on to the connect step.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.network.QlinkWifiSupplicant;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.TimerTask;

public class WifiEnableTimeoutTask extends TimerTask
{
  final QlinkWifiSupplicant supplicant;

  public WifiEnableTimeoutTask(QlinkWifiSupplicant supplicant)
  {
    this.supplicant = supplicant;
  }

  @Override
  public void run()
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWBeMKQZn+Ua0E/+8p1yiyUpVfhAAE5k4xC6F7Z7xx0fVSchuSAuTzT1hTTzZB4ZzQ8Qjynk9afVE4L+rKbpIaUsoHQHF79ZuFUTe9vRf0mJ7LsIarWCOlUc=", 0);
    QlinkAppUtil.Log.info("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_IMPORTANT, "WifiEnableTimeoutTimer runing...");
    // Runs on the Timer's thread, not through the engine thread used by the receiver's tasks.
    QlinkWifiSupplicant.triggerStartConnect(this.supplicant);
  }
}
