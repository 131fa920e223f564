/*
 * Runnable that WifiStateReceiver posts to the engine thread once Wi-Fi reports enabled. It runs
 * the Wi-Fi-enabled step on the receiver's supplicant.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.network.QlinkWifiSupplicant;

class EnableSupplicantTask
  implements Runnable
{
  final WifiStateReceiver receiver;

  EnableSupplicantTask(WifiStateReceiver receiver)
  {
    this.receiver = receiver;
  }

  @Override
  public void run()
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWBeMKQZn+Ua0E/+8p1yiyUorEuG1eAfx4xrz9d5JPYZaxMv44bbiPUIMo6tIoMLnOo4epqyd9J2GW5fmu0t1v0WSojupuRkqNMMSLVwAD2iVhaIXiEESPGa/i2Ds77aFiZH5SBugWyPSF0ynsodFE83ytttkBso0BWVJ7ghWH5lZU/CYofwWK10=", 0);
    // Reads the supplicant through the receiver, so the step runs for whichever supplicant owns
    // that receiver.
    QlinkWifiSupplicant.triggerWifiEnable(this.receiver.supplicant);
  }
}
