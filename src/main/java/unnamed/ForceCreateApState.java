/*
 * Drives the creation of an access point for one peer uin, with the first request held behind a
 * one-time confirmation prompt. checkState rejects requests from other uins, and always rejects
 * request kind 2, with a composed negative code. An accepted request either re-reports the current
 * AP progress or, the first time, sends the prompt and sets prompted. getErrorCode returns a
 * prompt-pending code until prompted is set, and after that calls the inherited tryCreateAp to
 * start the AP.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.network.QlinkNetworkMgr;

public class ForceCreateApState extends WifiBaseState {
    final QlinkNetworkMgr forceMgr;
    /**
     * Set by checkState on the first accepted request while no AP is created or creating; never
     * cleared, so the prompt is sent only once per instance.
     */
    private boolean prompted = false;

    public ForceCreateApState(QlinkNetworkMgr networkMgr, QlinkAppInterface qqAppInterface, QlinkNetworkMgr peerMgr, String uin, String ssid, boolean needPasswd, int reqCode) {
        super(networkMgr, qqAppInterface, peerMgr, uin, ssid, needPasswd, reqCode);
        this.forceMgr = networkMgr;
    }

    @Override
    public String getStateName() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5Keuduims4mu2eCAULyUSatpgjJwuhKZ6F1Z/wS2nC1S1t0Ib3aA6QxpGAnivA/P4xVL0=", 0);
        return "Force CreateAP state:";
    }

    @Override
    public String toString() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5Keuduims4mu2eCAULyUSatpgjJwuhKZ6F1Z9REnHAgVW6xQjwm1J1Uhfg", 0);
        StringBuilder builder = new StringBuilder();
        builder.append("Uin:");
        builder.append(this.uin);
        builder.append(", Ssid:");
        builder.append(this.ssid);
        builder.append(", bNeedPasswd:");
        builder.append(this.needPasswd);
        builder.append(", ShearedKey:");
        builder.append(this.sharedKey);
        builder.append(", Created:");
        builder.append(this.created);
        builder.append(", Creating:");
        builder.append(this.creating);
        builder.append(", Prompted:");
        builder.append(this.prompted);
        return builder.toString();
    }

    @Override
    public boolean matchesUin(String peerUin) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5Keuduims4mu2eCAULyUSatpgjJwuhKZ6F1Z88nwKmHf8vvdme0GynlnJ4sXwDrVUBU8E=", 0);
        return this.uin.equals(peerUin);
    }

    @Override
    public boolean isOtherUin(int what, String peerUin, boolean sendSide) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5Keuduims4mu2eCAULyUSatpgjJwuhKZ6F1Z97vri0oWHXYCZrX1FZoaJtvG8EjbR6R2i6Bs2EI+JFdYBBlFFOJsWQ", 0);
        return !this.uin.equals(peerUin);
    }

    @Override
    public int checkState(boolean isSend, int what, String peerUin, boolean sendSide) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5Keuduims4mu2eCAULyUSatpgjJwuhKZ6F1Z8jfHFTWeMyKXI+lFqDNrJCdKGLPkchQRlu3kfR/fWKZe9bNBGeoVy+yHbK2DcH4zs=", 0);
        int code = 0;
        // Kinds 0 and 1 are rejected only for a different uin; kind 2 is rejected for every uin,
        // and other kinds pass.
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
                code = -10;
                break;
            default:
                break;
        }

        // An accepted request reports success first, then progress, and prompts only when neither
        // applies and no prompt was sent yet; otherwise it does nothing and returns 0.
        if (code == 0) {
            if (this.created) {
                QlinkNetworkMgr.invokeNotifyRequestCreateWifiApSuccessed(this.peerMgr, this.ssid, this.sharedKey);
            } else if (this.creating) {
                QlinkNetworkMgr.invokeNotifyRequestCreateWifiApStarted(this.peerMgr, this.ssid, this.sharedKey);
            } else if (!this.prompted) {
                this.prompted = true;
                QlinkNetworkMgr.invokeNotifyRequestPromptConfirmMsgSended(this.peerMgr, this.uin, this.ssid, this.sharedKey);
            }
        } else {
            // compose the rejection code from the request kind and the direction
            code -= 4;
            // For example kind 0 from another uin on the send side gives -30 - 4 - 100 - 1000 =
            // -1134, and kind 2 on the receive side gives -10 - 4 - 200 - 1000 = -1214.
            if (isSend) {
                code += -100;
            } else {
                code += -200;
            }

            code += -1000;
        }

        return code;
    }

    @Override
    public int getErrorCode(boolean sendSide) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5Keuduims4mu2eCAULyUSatpgjJwuhKZ6F1Z+ydRk0PfR6AOCRZbjdbHa9IkUP2Gv3B+qAQZRRTibFkA==", 0);
        // Before the prompt, the send side gets -1144 and the receive side -1244; after it, the
        // result is tryCreateAp's 0 or -1052.
        return !this.prompted ? (sendSide ? -1144 : -1244) : this.tryCreateAp();
    }

    @Override
    public boolean isIgnoredNetChange(int type) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5Keuduims4mu2eCAULyUSatpgjJwuhKZ6F1Z809V+6DcyXCs+4oEreHNvo9eTXfHI1EXE=", 0);
        // Every network change is ignored while this state is active.
        return true;
    }
}
