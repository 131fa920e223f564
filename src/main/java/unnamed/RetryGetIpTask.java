/*
 * Timer task that polls for the local IP address after a Wi-Fi connection. Each run counts one
 * attempt. A nonzero address stops the supplicant and reports success with code 0. Once more than
 * 20 attempts have found no address, it stops the supplicant and reports failure with code 23.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.network.QlinkWifiSupplicant;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.TimerTask;

public class RetryGetIpTask extends TimerTask
{
  final QlinkWifiSupplicant supplicant;
  /**
   * Attempts made so far, kept across runs of this one task instance.
   */
  int retryCount = 0;

  public RetryGetIpTask(QlinkWifiSupplicant supplicant)
  {
    this.supplicant = supplicant;
  }

  @Override
  public void run()
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWBeMKQZn+Ua0E/+8p1yiyUpJ6bzyQGHCmfPhYI2Em/+J/9rLQu07Q01JyG5IC5PNPZ25xRFdQ8lFsUT5i9yY4NJglRWct9Bm1zCPLSSjyYZ3VFeoz4O/KvSeK8D8/jFUvQ==", 0);
    int ip = QlinkWifiSupplicant.getLocalIpAddress();
    this.retryCount = (1 + this.retryCount);
    QlinkAppUtil.Log.warn("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_IMPORTANT, "ConectedReTryGetIPTimer runing...chCount:" + this.retryCount + " ip:" + ip);
    // A zero address means none has been assigned yet.
    if (ip != 0)
    {
      this.supplicant.stop();
      if (QlinkWifiSupplicant.getListener(this.supplicant) == null)
        return;
      QlinkWifiSupplicant.getListener(this.supplicant).onResult(true, QlinkWifiSupplicant.getSsid(this.supplicant), 0);
      return;
    }
    // Polling continues through the 20th run, and the 21st zero result is the first to give up.
    // Runs 1 to 20 return here; run 21 reports code 23.
    if (this.retryCount <= 20)
      return;
    this.supplicant.stop();
    if (QlinkWifiSupplicant.getListener(this.supplicant) == null)
      return;
    QlinkWifiSupplicant.getListener(this.supplicant).onResult(false, QlinkWifiSupplicant.getSsid(this.supplicant), 23);
  }
}
