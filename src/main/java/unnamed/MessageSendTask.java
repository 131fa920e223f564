package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.messagemgr.QlinkMessageMgr;

/**
 * Delivers one message event, unchanged, to both the sender and the receiver of the manager.
 */
public class MessageSendTask implements Runnable {
    final String content;
    final QlinkMessageMgr mgr;
    final int seq;
    final int type;

    public MessageSendTask(QlinkMessageMgr mgr, int seq, int type, String content) {
        this.mgr = mgr;
        this.seq = seq;
        this.type = type;
        this.content = content;
    }

    @Override
    public void run() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lSPrqYvxpK/J9BLjeFqt6ZUx2nEZZYNxoJjPoMT3hGimVX3W2n3SMTd39fjUj3y4phpPAAzs8INV1wtfYz8fpzWrDYkyxyElTeUUn4adDcTAGRwmSI8/BFw==",
                0);
        // The sender handles the event before the receiver, and both get the same seq, type and
        // content.
        QlinkMessageMgr.getSender(this.mgr).retryWaitingMsgs(this.seq, this.type, this.content);
        QlinkMessageMgr.getReceiver(this.mgr).onRecvStatusChanged(this.seq, this.type, this.content);
    }
}
