/*
 * Polls, as a TimerTask, whether the hotspot requested through a QlinkWifiAP has come up, and
 * reports the outcome through that AP's callback. When the hotspot is enabled, it stops the create
 * timer and compares the live AP configuration's SSID with the requested one: a match starts the
 * state timer and reports success with code 0, and a mismatch reports failure code 7. While the
 * hotspot is still off, each tick counts toward a timeout (code 2), or toward an earlier failure
 * once ordinary wifi is on (code 8).
 */
package unnamed;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.core.network.QlinkWifiAP;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.TimerTask;

public class ApStateCheckTask extends TimerTask {
    final QlinkWifiAP wifiAp;
    /**
     * Counts only the ticks on which the hotspot was not yet enabled; ticks that find it enabled
     * return before touching it.
     */
    int checkCount = 0;

    public ApStateCheckTask(QlinkWifiAP wifiAP) {
        this.wifiAp = wifiAP;
    }

    @Override
    public void run() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWKk2p/PinNPYr5NoWemQ1gDvnsSGPyxM4QICsiDCDX5ECvx6O3ckZRjQ8pYQoNif7K5aUVRxw0ZTX9mci+CJCLPyDMaBqLqQzxJrxlMxQr1m3yP5y49xkC7lv12XLpYTM3NoW8hehvWyDb3ovuXJULxh3aKMXzC9dMf/RE3t3PLo", 0);
        QlinkAppUtil.Log.write("QlinkWifiAP", QlinkAppUtil.Log.DEFAULT_LEVEL, "create wifiap check the state of wifiap");
        WifiManager wifiManager = (WifiManager) QlinkWifiAP.getContext(this.wifiAp).getSystemService("wifi");
        if (QlinkWifiAP.isWifiApEnabled()) {
            QlinkWifiAP.stopCreateTimerFor(this.wifiAp);
            boolean bSssidOK = false;
            WifiConfiguration wifiConfig = QlinkWifiAP.getCurrentWifiApConfig();
            // True only when a configuration exists and its SSID matches the requested one; a null
            // configuration counts as a mismatch and leads to code 7.
            if (!(wifiConfig == null || !QlinkNetworkUtil.isSameSsid(QlinkWifiAP.getSsid(this.wifiAp), wifiConfig.SSID))) {
                bSssidOK = true;
            }
            if (bSssidOK) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // A null connection info gives empty strings for both IP and MAC, so the log line
                // can still be built.
                String localIp = wifiInfo != null ? QlinkNetworkUtil.intToIp(wifiInfo.getIpAddress()) : "";
                String localMac = wifiInfo != null ? wifiInfo.getMacAddress() : "";
                QlinkAppUtil.Log.write("QlinkWifiAP", QlinkAppUtil.Log.DEFAULT_LEVEL,
                        "create wifiap check the state of wifiap. create sucess.SSID:[" + wifiConfig.SSID
                        + "] localIP:[" + localIp + "] localMac:[" + localMac + "]");
                QlinkWifiAP.startStateTimerFor(this.wifiAp);
                // The callback is optional; with none set, the outcome is only logged.
                if (QlinkWifiAP.getCallback(this.wifiAp) != null) {
                    QlinkWifiAP.getCallback(this.wifiAp).onApResult(true, QlinkWifiAP.getSsid(this.wifiAp), 0);
                    return;
                }
                return;
            }
            QlinkAppUtil.Log.write("QlinkWifiAP", QlinkAppUtil.Log.DEFAULT_LEVEL, "create wifiap check the state of wifiap. ap is enabled but ssid error and create failed");
            QlinkWifiAP.stopCreateTimerFor(this.wifiAp);
            if (QlinkWifiAP.getCallback(this.wifiAp) != null) {
                QlinkWifiAP.getCallback(this.wifiAp).onApResult(false, QlinkWifiAP.getSsid(this.wifiAp), 7);
                return;
            }
            return;
        }
        // give up after 30 checks, or after 8 once wifi is back on
        this.checkCount++;
        // The equality test fires on exactly the 30th off tick. For example, with wifi on from the
        // start, ticks 1 to 8 pass and tick 9 reports code 8; with wifi kept off, tick 30 reports
        // code 2.
        if (this.checkCount == 30) {
            QlinkAppUtil.Log.write("QlinkWifiAP", QlinkAppUtil.Log.DEFAULT_LEVEL, "create wifiap check the state of wifiap time out and create failed");
            QlinkWifiAP.stopCreateTimerFor(this.wifiAp);
            if (QlinkWifiAP.getCallback(this.wifiAp) != null) {
                QlinkWifiAP.getCallback(this.wifiAp).onApResult(false, QlinkWifiAP.getSsid(this.wifiAp), 2);
            }
        } else if (this.checkCount > 8 && wifiManager.isWifiEnabled()) {
            QlinkAppUtil.Log.write("QlinkWifiAP", QlinkAppUtil.Log.DEFAULT_LEVEL, "create wifiap check the state of wifiap. wifi is enabled and create failed");
            QlinkWifiAP.stopCreateTimerFor(this.wifiAp);
            if (QlinkWifiAP.getCallback(this.wifiAp) != null) {
                QlinkWifiAP.getCallback(this.wifiAp).onApResult(false, QlinkWifiAP.getSsid(this.wifiAp), 8);
            }
        }
    }
}
