/*
 * Mutable record of a pending passive same-network verification: target contact, IP, port,
 * sequence number and the callback to notify, bound to a detector.
 */
package unnamed;

import com.tencent.qlink.core.contactmgr.QlinkNbyContactDetector;
import com.tencent.qlink.core.contactmgr.QlinkNbyContactDetector$IPassiveVerifySameNetContactCallBack;

public class PassiveVerifyRequest {
    public QlinkNbyContactDetector$IPassiveVerifySameNetContactCallBack callBack;
    public String contact;
    public int ip;
    public short port;
    public int seq;
    final QlinkNbyContactDetector detector;

    public PassiveVerifyRequest(QlinkNbyContactDetector detector) {
        this.detector = detector;
    }
}
