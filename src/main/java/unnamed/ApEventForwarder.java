/*
 * Forwards access point events from a QlinkWifiAP to the SameNetInApState that created it. A
 * status change is passed, with its status value unchanged, to the owner's network manager as a
 * broken same-net notification, while a result callback is only logged and triggers nothing else.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.network.QlinkNetworkMgr;

class ApEventForwarder implements ApStateListener {
    final SameNetInApState owner;

    ApEventForwarder(SameNetInApState owner) {
        this.owner = owner;
    }

    @Override
    public void onApResult(boolean bSuccess, String ssid, int errno) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5Keudlsn3znKDUb6mjCJ+I4eK5dQrzX5RLPp4om7+l8LAB2ztlI1VyZMUikTvSEbsogyKo8OBs2R3PAUhR1WYrzCbCW/8H7/vE9bs=", 0);
    }

    @Override
    public void onApStatus(String ssid, int status) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5Keudlsn3znKDUb6mjCJ+I4eK5dQrzX5RLPp4om7+l8LAB256chsEe0aQWJ/vpLXnk8rrJk3Mudq+9xXoaA12gNtfe", 0);
        QlinkNetworkMgr.invokeNotifyRequestSameNetBroken(this.owner.ownerMgr, status);
    }
}
