/*
 * Signal callback that handles a nearby-discovery response: it logs the sender's uin, IP and port,
 * then passes them with the profile to the detector's info receiver.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.contactmgr.QlinkNbyContactDetector;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.core.signalmgr.QlinkSignalMgr$DefaultOnReceiveCallback;
import com.tencent.qlink.data.QlinkUsrProfileEx;
import com.tencent.qlink.util.QlinkAppUtil;

public class PassiveVerifyReceiver extends QlinkSignalMgr$DefaultOnReceiveCallback {
    final QlinkNbyContactDetector detector;

    public PassiveVerifyReceiver(QlinkNbyContactDetector detector) {
        this.detector = detector;
    }

    @Override
    public void onRecvNbyDiscoverResp(int ip, short port, QlinkUsrProfileEx ex, long seq) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Hn1iX8maCTSrppweLdImQi7DYoXY0edUWD/XmuCqpCYWijOGg6jXrvNUi/10gQ1fQSvUpwiQcCGvl+gMSfhyhjjNx/hk0RHSTlc/miVEO3pOlL/LChpkfRFn35ytIaOpsO0+G9DKVGG+YiZFqT5l3U=",
                0);
        QlinkAppUtil.Log.info(
                "QlinkNbyContactDetector",
                QlinkAppUtil.Log.DEFAULT_MODE,
                "recv PassiveVerifySameNetInfo <- from contact:" + ex.getUin() + " ip:"
                        + QlinkNetworkUtil.intToIp(ip) + " port:" + port);
        // With no info receiver set, the response is dropped after logging. seq is not used.
        if (QlinkNbyContactDetector.getInfoReceiver(this.detector) != null) {
            QlinkNbyContactDetector.getInfoReceiver(this.detector).onRecvPassiveVerifyInfo(ex.getUin(), ip, port, ex);
        }
    }
}
