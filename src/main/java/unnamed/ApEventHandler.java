/*
 * Receives access-point callbacks for a WifiBaseState and turns them into paired notifications on
 * the owner's peerMgr, a request-level notice and an event-level notice for each outcome. It reads
 * and writes the owner's creating, created and sharedKey fields, so the owner builds it before its
 * QlinkWifiAP.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.network.QlinkNetworkMgr;

class ApEventHandler implements ApStateListener {
    final WifiBaseState owner;

    ApEventHandler(WifiBaseState host) {
        this.owner = host;
    }

    @Override
    public void onApResult(boolean result, String ssid, int errorCode) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5KeufMCKwjizHs3/W2BWmD6K2mrcW1Q1omaT4g2pFJTZjerdzOaG/7oLu8HZWHEvm3eIZ0oYs+RyFBGUCUcfQuHrExN6T0JQDZb0M=", 0);
        // Only success moves the owner into the created state; after that, tryCreateAp and
        // checkState re-send success instead of creating again.
        if (result) {
            this.owner.creating = false;
            this.owner.created = true;
            QlinkNetworkMgr.invokeNotifyRequestCreateWifiApSuccessed(this.owner.peerMgr, ssid, this.owner.sharedKey);
            QlinkNetworkMgr.invokeNotifyEventApSuccess(this.owner.peerMgr, ssid, this.owner.sharedKey);
        } else {
            QlinkNetworkMgr.invokeNotifyRequestCreateWifiApFailed(this.owner.peerMgr, errorCode);
            QlinkNetworkMgr.invokeNotifyEventApFailed(this.owner.peerMgr, errorCode);
        }

    }

    @Override
    public void onApStatus(String ssid, int statusCode) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5KeufMCKwjizHs3/W2BWmD6K2mrcW1Q1omaT4g2pFJTZjerbGaPsPw82PAhLN15FdniQm8m2Htv4TteA==", 0);
        QlinkNetworkMgr.invokeNotifyRequestCreateWifiApDisabled(this.owner.peerMgr, ssid, statusCode);
        QlinkNetworkMgr.invokeNotifyEventApDisabled(this.owner.peerMgr, ssid, statusCode);
    }
}
