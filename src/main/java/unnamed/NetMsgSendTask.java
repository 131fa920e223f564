/*
 * Runnable that passes a session id and flag, fixed at construction, to
 * QlinkMessageSender.onSendFileMsg for the host callback's messageSender, so the call runs on
 * whichever thread executes the task.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.messagemgr.QlinkMessageSender;

class NetMsgSendTask implements Runnable {
    final SignalReceiveCallback host;
    final long sessionId;
    final boolean enabled;

    NetMsgSendTask(SignalReceiveCallback host, long sessionId, boolean enabled) {
        this.host = host;
        this.sessionId = sessionId;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EclrVriVWamZ0kSKEU+re1EPOh1skf1ameck0mh5AEGUuVEY+tARxtlxD6iap/lKCozw5pjJGFa8b939fjUj3y4phpPAAzs8INV1wtfYz8fpzWrDYkyxyElTeUUn4adDcTAGRwmSI8/BFw==", 0);
        QlinkMessageSender.onSendFileMsg(this.host.messageSender, this.sessionId, this.enabled);
    }
}
