/*
 * Mutable record of a passive verification: contact, IP, port and sequence number, bound to a
 * detector.
 */
package unnamed;

import com.tencent.qlink.core.contactmgr.QlinkNbyContactDetector;

public class PassiveVerifyInfo {
    public String contact;
    public int ip;
    public short port;
    public int seq;
    final QlinkNbyContactDetector detector;

    public PassiveVerifyInfo(QlinkNbyContactDetector detector) {
        this.detector = detector;
    }
}
