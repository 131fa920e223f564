/*
 * Joins a peer's access point as a client and answers requests about that connection. checkState
 * accepts requests only from the stored uin and then calls tryConnect, which starts the supplicant
 * once. SupplicantEventHandler later fills in the local and gateway addresses and sets connected.
 * isIgnoredNetChange uses those flags and the currently joined SSID to decide whether a network
 * change is ignored, and applyConnection undoes the join by forgetting the SSID and restoring or
 * disabling Wi-Fi.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.network.QlinkNetworkMgr;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.core.network.QlinkWifiSupplicant;
import com.tencent.qlink.util.QlinkAppUtil;

public class WifiConnectState implements WifiState {
    QlinkNetworkMgr peerMgr;
    final QlinkNetworkMgr networkMgr;
    String uin;
    private String ssid;
    private String sharedKey;
    private int authType;
    /**
     * connecting is set by tryConnect and cleared only by a successful
     * SupplicantEventHandler.onResult, which also sets connected.
     */
    boolean connecting;
    boolean connected;
    /**
     * localIp and gatewayIp stay 0 until a connect succeeds; SupplicantEventHandler treats 0 as
     * missing.
     */
    int localIp;
    int gatewayIp;
    private QlinkWifiSupplicant wifiSupplicant;
    private SupplicantCallback listener;

    public WifiConnectState(QlinkNetworkMgr networkMgr, QlinkAppInterface qqAppInterface, QlinkNetworkMgr peerMgr, String uin, String ssid, String sharedKey, int authType) {
        this.networkMgr = networkMgr;
        // The listener is created before the supplicant that receives it, because the supplicant
        // reports back into this object's fields.
        this.listener = new SupplicantEventHandler(this);
        this.peerMgr = peerMgr;
        this.uin = uin;
        this.ssid = ssid;
        this.sharedKey = sharedKey;
        this.authType = authType;
        this.connecting = false;
        this.connected = false;
        this.localIp = 0;
        this.gatewayIp = 0;
        this.wifiSupplicant = new QlinkWifiSupplicant(QlinkNetworkMgr.getContext(networkMgr), this.listener);
    }

    @Override
    public String getStateName() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5KeucgGpBo2K9QUmAYgbHZwnONir4+wv3742erzuis65c0y8f/RE3t3PLo", 0);
        return "Connect state:";
    }

    @Override
    public String toString() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5KeucgGpBo2K9QUmAYgbHZwnONkAQd2oFDe0tXGh04xegpZQ==", 0);
        StringBuilder builder = new StringBuilder();
        builder.append("Uin:");
        builder.append(this.uin);
        builder.append(", Ssid:");
        builder.append(this.ssid);
        builder.append(", ShearedKey:");
        builder.append(this.sharedKey);
        builder.append(", Connected:");
        builder.append(this.connected);
        builder.append(", Connecting:");
        builder.append(this.connecting);
        builder.append(", LocalIp:");
        builder.append(this.localIp);
        builder.append(", GatewayIp:");
        builder.append(this.gatewayIp);
        return builder.toString();
    }

    @Override
    public boolean matchesUin(String peerUin) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5KeucgGpBo2K9QUmAYgbHZwnONR9R/IGuEk7ei1oeBBrNI7iAC+ozgzFfWLsIarWCOlUc=", 0);
        return this.uin.equals(peerUin);
    }

    @Override
    public boolean isOtherUin(int what, String peerUin, boolean sendSide) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5KeucgGpBo2K9QUmAYgbHZwnONHqtog0B9aaud02aCxgxeQN1O5O2+PAAaDiF9425iEvq3uJSfpr1mvQ==", 0);
        // Ignores what and sendSide and is the exact negation of matchesUin.
        return !this.uin.equals(peerUin);
    }

    @Override
    public boolean isReady() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5KeucgGpBo2K9QUmAYgbHZwnONS917Mtah9IfIWF/Cg65GL+EH8vQ3wpDi", 0);
        // Unlike the AP-hosting states, this one reports ready and never creates an AP.
        return true;
    }

    @Override
    public boolean isCreateAp() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5KeucgGpBo2K9QUmAYgbHZwnONS917Mtah9Ielg8Yw0H/TZ1FJ/Yhee2+n", 0);
        return false;
    }

    @Override
    public String getSsid() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5KeucgGpBo2K9QUmAYgbHZwnON8FnFbkhXHt+ZlKc1HN26OQ==", 0);
        return this.ssid;
    }

    @Override
    public int checkState(boolean isSend, int what, String peerUin, boolean sendSide) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5KeucgGpBo2K9QUmAYgbHZwnONATa/mHxd4Nno93t1ghG0L1NOSkj6N56+NqNwDNDzw6cXM7+WybcbA0DB8T7adDId", 0);
        int code = 0;
        // Kinds 0, 1 and 2 are each rejected only when peerUin differs from the stored uin; other
        // kinds always pass.
        switch(what) {
            case 0:
                if (!this.uin.equals(peerUin)) {
                    code = -30;
                }
                break;
            case 1:
                if (!this.uin.equals(peerUin)) {
                    code = -20;
                }
                break;
            case 2:
                if (!this.uin.equals(peerUin)) {
                    code = -10;
                }
                break;
            default:
                break;
        }

        if (code == 0) {
            // An accepted request returns tryConnect's result: 0, or -1051 when the supplicant
            // refuses to start.
            code = this.tryConnect();
        } else {
            // compose the rejection code from the request kind and the direction
            code += -1000;
            // For example kind 0 from another uin on the send side gives -30 - 1000 - 100 - 1 =
            // -1131; kind 1 on the receive side gives -20 - 1000 - 200 - 1 = -1221.
            if (isSend) {
                code += -100;
            } else {
                code += -200;
            }

            --code;
        }

        return code;
    }

    @Override
    public void applyConnection(boolean hasWifi, String lastWifiSsid) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5KeucgGpBo2K9QUmAYgbHZwnON0IkSgygb2Bl0Ha0YSUBjYdA+F8aVDGlWsXwDrVUBU8E=", 0);
        // The saved profile for the peer SSID is removed first; then the networkMgr's current SSID
        // is rejoined when hasWifi is set, and otherwise Wi-Fi is switched off.
        this.wifiSupplicant.removeSavedNetwork(this.ssid);
        if (hasWifi) {
            this.wifiSupplicant.connectSavedNetwork(QlinkNetworkMgr.getCurrentSsid(this.networkMgr));
        } else {
            this.wifiSupplicant.disableWifi();
        }

    }

    @Override
    public int getErrorCode(boolean sendSide) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5KeucgGpBo2K9QUmAYgbHZwnONbzj5CQDbuFQ51OUySuuztJKLCr2PeSiBt7iUn6a9Zr0=", 0);
        // A fixed code that does not depend on connection progress: -1141 for the send side, -1241
        // for the receive side.
        return sendSide ? -1141 : -1241;
    }

    @Override
    public boolean isIgnoredNetChange(int type) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5KeucgGpBo2K9QUmAYgbHZwnONcjGuw01MsfB6ku2InPhgdi40rDihguzhnivA/P4xVL0=", 0);
        // Starts as ignored, and each case below may clear it; any type not listed is never
        // ignored.
        boolean ret = true;
        switch(type) {
            // Types 1 and 5 are ignored only while a connect is in progress.
            case 1:
            case 5:
                if (this.connecting) {
                    QlinkAppUtil.Log.d("QlinkNetworkMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "processNetChanged:is connecting, so ignore WIFI2NONE");
                } else {
                    ret = false;
                }
                break;
            // Types 2 and 6 are ignored while connecting, or once connected if the currently
            // joined SSID still matches ours; when neither flag is set they are not ignored.
            case 2:
            case 6:
                if (this.connecting) {
                    QlinkAppUtil.Log.d("QlinkNetworkMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "processNetChanged:is connecting, so ignore WIFI2NONE");
                } else if (this.connected) {
                    if (!QlinkNetworkUtil.isSameSsid(this.ssid, QlinkWifiSupplicant.getConnectedSsid())) {
                        QlinkAppUtil.Log.d("QlinkNetworkMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "processNetChanged:SSID is:" + QlinkWifiSupplicant.getConnectedSsid() + "but mstrSSID is:" + this.ssid + "so not ignore WIFI2NONE");
                        ret = false;
                    } else {
                        QlinkAppUtil.Log.d("QlinkNetworkMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "processNetChanged:SSID equals, so ignore WIFI2NONE");
                    }
                } else {
                    ret = false;
                }
                break;
            // Types 3 and 4 depend only on the joined SSID, not on the connect flags.
            case 3:
            case 4:
                if (!QlinkNetworkUtil.isSameSsid(this.ssid, QlinkWifiSupplicant.getConnectedSsid())) {
                    ret = false;
                }
                break;
            default:
                ret = false;
        }

        return ret;
    }

    private int tryConnect() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5KeucgGpBo2K9QUmAYgbHZwnON2akscd3ElubIQwsTreD7qcxRscquykUN", 0);
        int code = 0;
        // Repeated calls do not restart the supplicant: once connected the stored addresses are
        // re-sent, and while connecting a started notice is re-sent.
        if (this.connected) {
            QlinkNetworkMgr.invokeNotifyRequestConnectWifiApSuccessed(this.peerMgr, this.localIp, this.gatewayIp);
        } else if (this.connecting) {
            QlinkNetworkMgr.invokeNotifyRequestConnectWifiApStarted(this.peerMgr);
        } else {
            // On success only connecting is set; the started and result notices for this attempt
            // come from SupplicantEventHandler.
            boolean connectRet = this.wifiSupplicant.connect(this.ssid, this.sharedKey, this.authType);
            if (connectRet) {
                this.connecting = true;
            } else {
                code = -1051;
            }
        }

        return code;
    }
}
