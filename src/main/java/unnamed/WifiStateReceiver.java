/*
 * Broadcast receiver that feeds Android Wi-Fi events to a QlinkWifiSupplicant. On a Wi-Fi state
 * change it logs each state, and once Wi-Fi is enabled it posts EnableSupplicantTask to the engine
 * thread. On a network state change that reaches CONNECTED, it posts ConnectedSupplicantTask
 * instead. If posting fails, the matching supplicant trigger is called directly on the receiving
 * thread, so the step still runs. Other actions are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.network.QlinkWifiSupplicant;
import com.tencent.qlink.engine.QlinkEngine;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.util.QLog;

public class WifiStateReceiver extends BroadcastReceiver
{
  final QlinkWifiSupplicant supplicant;

  public WifiStateReceiver(QlinkWifiSupplicant supplicant)
  {
    this.supplicant = supplicant;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWBeMKQZn+Ua0E/+8p1yiyUorEuG1eAfx4xrz9d5JPYZaxMv44bbiPUIMo6tIoMLnOo4epqyd9J2GW5fmu0t1v0WSojupuRkqNDek9CUA2W9D", 0);
    String action = intent.getAction();
    if (action.equals("android.net.wifi.WIFI_STATE_CHANGED"))
    {
      // The values follow WifiManager's WIFI_STATE constants: 0 disabling, 1 disabled, 2 enabling,
      // 3 enabled and 4 unknown. When the extra is missing, the default of 4 lands in the default
      // branch.
      int wifiState = intent.getIntExtra("wifi_state", 4);
      switch (wifiState)
      {
      case 0:
        QlinkAppUtil.Log.debug("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_DETAIL, "networkChangedReceiver: WIFI_STATE_CHANGED_ACTION disabling");
        break;
      case 1:
        QlinkAppUtil.Log.debug("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_DETAIL, "networkChangedReceiver: WIFI_STATE_CHANGED_ACTION disabled");
        break;
      case 2:
        QlinkAppUtil.Log.debug("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_DETAIL, "networkChangedReceiver: WIFI_STATE_CHANGED_ACTION enabling");
        break;
      case 3:
        QlinkAppUtil.Log.debug("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_DETAIL, "networkChangedReceiver: WIFI_STATE_CHANGED_ACTION enabled");
        // A false return means the task was not queued; the fallback then runs the same trigger
        // synchronously here.
        if (!QlinkEngine.postToEngineThread(new EnableSupplicantTask(this)))
        {
          QlinkAppUtil.Log.error("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_IMPORTANT, "WIFI_STATE_CHANGED_ACTION enabled. runOnQlinkEngineThread failed");
          QlinkWifiSupplicant.triggerWifiEnable(this.supplicant);
        }
        break;
      default:
        break;
      }
    }
    else if (action.equals("android.net.wifi.STATE_CHANGE"))
    {
      // The NetworkInfo extra carried by the network state change broadcast.
      NetworkInfo networkInfo = (NetworkInfo)intent.getParcelableExtra("networkInfo");
      if (QLog.isColorLevel())
        QlinkAppUtil.Log.debug("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_COLOR, "networkChangedReceiver: state[" + networkInfo.getState() + "]");
      // Only CONNECTED acts; connecting, disconnected and other states get just the color-level
      // log.
      if (NetworkInfo.State.CONNECTED == networkInfo.getState())
      {
        QlinkAppUtil.Log.debug("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_IMPORTANT, "networkChangedReceiver: connected");
        // Same post-or-run-directly pattern as the enabled case, so the connected check happens
        // either way.
        if (!QlinkEngine.postToEngineThread(new ConnectedSupplicantTask(this)))
        {
          QlinkAppUtil.Log.error("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_IMPORTANT, "networkChangedReceiver: connected. runOnQlinkEngineThread failed");
          QlinkWifiSupplicant.triggerCheckWifiConnected(this.supplicant);
        }
      }
    }
  }
}
