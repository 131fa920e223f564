/*
 * A holder whose nested Reply class carries one empty method per kind of server answer.
 */
package com.tencent.qlink.core.signalmgr;

import com.tencent.qlink.data.QlinkJudgeResult;
import com.tencent.qlink.data.QlinkUsrExtraInfo;

import java.util.List;

/**
 * What the server channel tells the requester of a user list or a judge.
 */
public class QlinkSignalMgrListener {

    /** Hears the answer to one request; each kind of request overrides its own reply. */
    public abstract static class Reply {
        /** The users near the asker (QlinkUsrProfileEx), the search session and when to ask again. */
        public void replyMessage(boolean isSuccess, String errMsg, List users, int sessionId, int updateInterval,
                byte[] cookie, int seq) {
        }

        /**
         * Gives whether the judge succeeded, the result for the target uin, the peer's address,
         * port and extra info, and the seq of the request.
         */
        public void replyJudgeResult(boolean isSuccess, String toUin, QlinkJudgeResult result, int timeout, int peerIp,
                short peerPort, QlinkUsrExtraInfo peerExtra, int seq) {
        }
    }
}
