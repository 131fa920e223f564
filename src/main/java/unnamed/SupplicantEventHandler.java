/*
 * Receives Wi-Fi supplicant callbacks for a WifiConnectState and reports them through the owner's
 * peerMgr, each outcome as a request notice plus an event notice. It writes the owner's localIp,
 * gatewayIp, connecting and connected fields, which WifiConnectState.tryConnect reads so that it
 * does not reconnect once connected.
 */
package unnamed;

import android.net.DhcpInfo;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.network.QlinkNetworkMgr;
import com.tencent.qlink.core.network.QlinkWifiSupplicant;

class SupplicantEventHandler implements SupplicantCallback {
    final WifiConnectState owner;

    SupplicantEventHandler(WifiConnectState host) {
        this.owner = host;
    }

    @Override
    public void onStatus(String info) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5KeucgGpBo2K9QUmAYgbHZwnONPsnkeTsYGFISAsQuTdg5RzodbJH9Wpnnw90p7c95hYhZ8dXr7riqlrF8A61VAVPB", 0);
        // For a fresh connect, tryConnect sends no notice itself, so the started notice comes from
        // here.
        QlinkNetworkMgr.invokeNotifyRequestConnectWifiApStarted(this.owner.peerMgr);
        QlinkNetworkMgr.invokeNotifyEventReady(this.owner.peerMgr);
    }

    @Override
    public void onResult(boolean result, String peerUin, int errorCode) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5KeucgGpBo2K9QUmAYgbHZwnONPsnkeTsYGFISAsQuTdg5RzodbJH9Wpnnw90p7c95hYgGR5PDC0Oot3Shiz5HIUEZQJRx9C4esTE3pPQlANlvQw==", 0);
        if (result) {
            // A successful join is not enough: a local address of 0 is reported as failure code
            // 23, and a missing DHCP result or a gateway of 0 as code 24.
            this.owner.localIp = QlinkWifiSupplicant.getLocalIpAddress();
            if (this.owner.localIp == 0) {
                QlinkNetworkMgr.invokeNotifyRequestConnectWifiApFailed(this.owner.peerMgr, 23);
                QlinkNetworkMgr.invokeNotifyEventConnectFailed(this.owner.peerMgr, this.owner.uin, 23);
            } else {
                DhcpInfo dhcpInfo = QlinkWifiSupplicant.getDhcpInfo2();
                if (dhcpInfo != null) {
                    this.owner.gatewayIp = dhcpInfo.gateway;
                } else {
                    this.owner.gatewayIp = 0;
                }

                if (this.owner.gatewayIp == 0) {
                    QlinkNetworkMgr.invokeNotifyRequestConnectWifiApFailed(this.owner.peerMgr, 24);
                    QlinkNetworkMgr.invokeNotifyEventConnectFailed(this.owner.peerMgr, this.owner.uin, 24);
                } else {
                    // Only when both addresses are nonzero does the owner switch to connected, and
                    // both values are passed in the success notices.
                    this.owner.connecting = false;
                    this.owner.connected = true;
                    QlinkNetworkMgr.invokeNotifyRequestConnectWifiApSuccessed(this.owner.peerMgr, this.owner.localIp, this.owner.gatewayIp);
                    QlinkNetworkMgr.invokeNotifyEventResult(this.owner.peerMgr, this.owner.uin, this.owner.localIp, this.owner.gatewayIp);
                }
            }
        } else {
            // On failure the supplicant's own error code is passed through unchanged.
            QlinkNetworkMgr.invokeNotifyRequestConnectWifiApFailed(this.owner.peerMgr, errorCode);
            QlinkNetworkMgr.invokeNotifyEventConnectFailed(this.owner.peerMgr, this.owner.uin, errorCode);
        }

    }

    @Override
    public void onStatusCode(String peerUin, int statusCode) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5KeucgGpBo2K9QUmAYgbHZwnONPsnkeTsYGFISAsQuTdg5RzodbJH9WpnnEsFluuRfnGnFR+2ksDLTMMmTcy52r73FehoDXaA2194=", 0);
        // Reports the owner's uin, not the peerUin argument.
        QlinkNetworkMgr.invokeNotifyEventApDisconnected(this.owner.peerMgr, this.owner.uin, statusCode);
    }
}
