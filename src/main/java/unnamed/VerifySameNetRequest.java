/*
 * Mutable record of a same-network verification request. VerifySameNetTimer expires it 2000 ms
 * after sendTime and passes contact, ip, port and elapsed to callBack.
 */
package unnamed;

import com.tencent.qlink.core.contactmgr.QlinkNbyContactDetector;
import com.tencent.qlink.core.contactmgr.QlinkNbyContactDetector$IVerifySameNetContactCallBack;

public class VerifySameNetRequest {
    public QlinkNbyContactDetector$IVerifySameNetContactCallBack callBack;
    public String contact;
    public long elapsed;
    public int ip;
    public short port;
    public int seq;
    public long sendTime;
    final QlinkNbyContactDetector detector;

    public VerifySameNetRequest(QlinkNbyContactDetector detector) {
        this.detector = detector;
    }
}
