/*
 * Runnable that WifiStateReceiver posts to the engine thread when the Wi-Fi network reports
 * CONNECTED. It runs the connected check on the receiver's supplicant.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.network.QlinkWifiSupplicant;

class ConnectedSupplicantTask
  implements Runnable
{
  final WifiStateReceiver receiver;

  ConnectedSupplicantTask(WifiStateReceiver receiver)
  {
    this.receiver = receiver;
  }

  @Override
  public void run()
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWBeMKQZn+Ua0E/+8p1yiyUorEuG1eAfx4xrz9d5JPYZaxMv44bbiPUIMo6tIoMLnOo4epqyd9J2GW5fmu0t1v0WSojupuRkqNMpTCVNGTe6YkflIG6BbI9IXTKeyh0UTzfK222QGyjQFZUnuCFYfmVlT8Jih/BYrXQ==", 0);
    // Reads the supplicant through the receiver, so the check runs for whichever supplicant owns
    // that receiver.
    QlinkWifiSupplicant.triggerCheckWifiConnected(this.receiver.supplicant);
  }
}
