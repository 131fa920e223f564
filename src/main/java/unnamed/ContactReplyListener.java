/*
 * Signal manager reply listener that passes each incoming message reply, unchanged, to
 * QlinkContactMgr.handleReplyMessage for the contact manager it was built with, after a
 * CrowdLogCat log call.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.contactmgr.QlinkContactMgr;
import com.tencent.qlink.core.signalmgr.QlinkSignalMgrListener;

import java.util.List;

public class ContactReplyListener extends QlinkSignalMgrListener.Reply {
    final QlinkContactMgr contactMgr;

    public ContactReplyListener(QlinkContactMgr contactMgr) {
        this.contactMgr = contactMgr;
    }

    @Override
    public void replyMessage(boolean isReq, String account, List msgIds, int remoteIp, int remotePort, byte[] msgDatas, int size) {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tMchzoE8JN+bb5J1gH5SaQOjQQ9XwsG9JdkAqqw4bs5Z4xDaSr9lS3ED6CqGkqdPbCQYnLl5vGe0rm7MW7CdyLQnoXVkIwmGj/aTpc5owZzdPWuH4CEJxG0dUzaaXTulKeK8D8/jFUvQ==",
                0);
        // The handler is static and takes the manager as its first argument, so the reply is
        // handled against this listener's own contactMgr; the arguments go through in the order
        // received.
        QlinkContactMgr.handleReplyMessage(contactMgr, isReq, account, msgIds, remoteIp, remotePort, msgDatas, size);
    }
}
