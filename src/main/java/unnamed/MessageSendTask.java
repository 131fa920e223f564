package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.messagemgr.QlinkMessageMgr;

/**
 * Delivers a contact's connection (this phone's IP, the contact's IP and uin), unchanged, to both
 * the sender and the receiver of the manager.
 */
public class MessageSendTask implements Runnable {
    final String peerUin;
    final QlinkMessageMgr mgr;
    final int selfIp;
    final int peerIp;

    public MessageSendTask(QlinkMessageMgr mgr, int selfIp, int peerIp, String peerUin) {
        this.mgr = mgr;
        this.selfIp = selfIp;
        this.peerIp = peerIp;
        this.peerUin = peerUin;
    }

    @Override
    public void run() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lSPrqYvxpK/J9BLjeFqt6ZUx2nEZZYNxoJjPoMT3hGimVX3W2n3SMTd39fjUj3y4phpPAAzs8INV1wtfYz8fpzWrDYkyxyElTeUUn4adDcTAGRwmSI8/BFw==",
                0);
        // The sender handles the event before the receiver, and both get the same IPs and uin.
        QlinkMessageMgr.getSender(this.mgr).retryWaitingMsgs(this.selfIp, this.peerIp, this.peerUin);
        QlinkMessageMgr.getReceiver(this.mgr).onRecvStatusChanged(this.selfIp, this.peerIp, this.peerUin);
    }
}
