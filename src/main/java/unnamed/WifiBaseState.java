/*
 * Shared base for states that host an access point. It holds the target uin, the SSID and an
 * optional random key, owns a QlinkWifiAP wired to an ApEventHandler, and tracks progress in two
 * flags. tryCreateAp moves from idle to creating, ApEventHandler moves creating to created, and
 * applyConnection tears the AP down and can rejoin an earlier network.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.network.QlinkNetworkMgr;
import com.tencent.qlink.core.network.QlinkWifiAP;
import com.tencent.qlink.core.network.QlinkWifiSupplicant;

public abstract class WifiBaseState implements WifiState {
    QlinkNetworkMgr peerMgr;
    final QlinkNetworkMgr networkMgr;
    String uin;
    String ssid;
    String sharedKey;
    boolean needPasswd;
    /**
     * created and creating are read by tryCreateAp and by subclasses, which re-report progress
     * instead of starting a second AP.
     */
    boolean created;
    boolean creating;
    QlinkWifiAP wifiAp;
    ApStateListener listener;

    WifiBaseState(QlinkNetworkMgr networkMgr, QlinkAppInterface qqAppInterface, QlinkNetworkMgr peerMgr, String uin, String ssid, boolean needPasswd, int reqCode) {
        this.networkMgr = networkMgr;
        // The listener must exist before the QlinkWifiAP below, which receives it and calls back
        // into this object's fields.
        this.listener = new ApEventHandler(this);
        QlinkNetworkMgr.setAppInterface(networkMgr, qqAppInterface);
        this.peerMgr = peerMgr;
        this.uin = uin;
        this.ssid = ssid;
        this.needPasswd = needPasswd;
        this.created = false;
        this.creating = false;
        this.wifiAp = new QlinkWifiAP(QlinkNetworkMgr.getContext(networkMgr), this.listener);
        // Without needPasswd, sharedKey stays null, and that null is what createWifiAp and the
        // notifications receive.
        if (this.needPasswd) {
            this.sharedKey = QlinkNetworkMgr.invokeGetRandomDigits(this.peerMgr);
        }

    }

    @Override
    public boolean isReady() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5KeufMCKwjizHs3/W2BWmD6K2mPq7zcTmC+sDC0sn2ByFStV5SIT7+Xb3t", 0);
        // This state never reports ready; isCreateAp marks it as the AP-hosting side.
        return false;
    }

    @Override
    public boolean isCreateAp() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5KeufMCKwjizHs3/W2BWmD6K2mPq7zcTmC+sAgPOVp2YNc2zSnH1GWHO0W", 0);
        return true;
    }

    @Override
    public String getSsid() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5KeufMCKwjizHs3/W2BWmD6K2mKqtASCDKTOsehLaPYWQTgg==", 0);
        return this.ssid;
    }

    @Override
    public void applyConnection(boolean hasWifi, String lastWifiSsid) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5KeufMCKwjizHs3/W2BWmD6K2mHZG8Nqs8Dd5yPpRagzayQnShiz5HIUEZL3pfoDAyXo0=", 0);
        // The AP is closed first; when hasWifi is set, a separate supplicant with no callback
        // rejoins lastWifiSsid, so no connect events are reported for it.
        this.wifiAp.closeWifiAp();
        if (hasWifi) {
            (new QlinkWifiSupplicant(QlinkNetworkMgr.getContext(this.networkMgr), null)).connectSavedNetwork(lastWifiSsid);
        }

    }

    int tryCreateAp() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5KeufMCKwjizHs3/W2BWmD6K2mJYmRpVYX7pp32M+Svjp72cxRscquykUN", 0);
        // Returns 0 when progress was reported or creation started, and -1052 only when
        // createWifiAp refuses to start; the real outcome arrives later through ApEventHandler.
        int code = 0;
        if (this.created) {
            QlinkNetworkMgr.invokeNotifyRequestCreateWifiApSuccessed(this.peerMgr, this.ssid, this.sharedKey);
        } else if (this.creating) {
            QlinkNetworkMgr.invokeNotifyRequestCreateWifiApStarted(this.peerMgr, this.ssid, this.sharedKey);
        } else {
            boolean createRet = this.wifiAp.createWifiAp(this.ssid, this.sharedKey);
            if (createRet) {
                this.creating = true;
                QlinkNetworkMgr.invokeNotifyRequestCreateWifiApStarted(this.peerMgr, this.ssid, this.sharedKey);
                QlinkNetworkMgr.invokeNotifyEventApStarted(this.peerMgr, this.ssid, this.sharedKey);
            } else {
                code = -1052;
            }
        }

        return code;
    }
}
