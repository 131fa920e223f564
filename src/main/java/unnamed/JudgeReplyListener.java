/*
 * Signal manager reply listener that passes each judge result reply, with all its arguments
 * unchanged, to QlinkContactMgr.handleReplyJudgeResult for the contact manager it was built with.
 * Apart from a CrowdLogCat log call it adds no logic of its own, so what the result, extra info,
 * type and subtype mean is decided in that handler.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.contactmgr.QlinkContactMgr;
import com.tencent.qlink.core.signalmgr.QlinkSignalMgrListener;
import com.tencent.qlink.data.QlinkJudgeResult;
import com.tencent.qlink.data.QlinkUsrExtraInfo;

public class JudgeReplyListener extends QlinkSignalMgrListener.Reply {
    final QlinkContactMgr contactMgr;

    public JudgeReplyListener(QlinkContactMgr contactMgr) {
        this.contactMgr = contactMgr;
    }

    @Override
    public void replyJudgeResult(boolean isReq, String account, QlinkJudgeResult judgeResult, int remoteIp, int remotePort, short type, QlinkUsrExtraInfo extraInfo, int subType) {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tUMGTUNY4iA//WoBfsq6dNKH7etBun7qYEbF1cdjQUvsJ7bOldTbIO30m6rGzy69fFJ0jZvUuvKTfUjtrxbzswuqf0yQj1Y6mo8OBs2R3PAUhR1WYrzCbCTdc+yYYTHJS6p/TJCPVjqRCK7yrvXDA6ykB0fGGBrZpA5sz/47WtQ898WY7D8brVYObugJpqrbs=",
                0);
        QlinkContactMgr.handleReplyJudgeResult(contactMgr, isReq, account, judgeResult, remoteIp, remotePort, type, extraInfo, subType);
    }
}
