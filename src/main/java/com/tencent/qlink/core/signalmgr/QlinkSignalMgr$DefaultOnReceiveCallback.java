/*
 * Every override writes one component log entry through CrowdLogCat, with a fixed message and
 * level 0, and never reads its arguments, so the class keeps no state. Any instance can be handed
 * to QlinkSignalMgr.addReceiveCallback. That puts it both in the manager's own list, which the MSF
 * push handlers and file-send tracking walk, and on the nearby channel. A subclass that overrides
 * a method without calling super only loses that log entry.
 */
package com.tencent.qlink.core.signalmgr;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.data.QlinkContactUpdateInfo;
import com.tencent.qlink.data.QlinkJudgeResult;
import com.tencent.qlink.data.QlinkSendNbyFileInfo;
import com.tencent.qlink.data.QlinkUsrExtraInfo;
import com.tencent.qlink.data.QlinkUsrProfileEx;

/**
 * An implementation of every IOnReceiveCallback method that does nothing except write a component
 * log entry. Subclass it and override only the events that are needed.
 */
public class QlinkSignalMgr$DefaultOnReceiveCallback implements QlinkSignalMgr.IOnReceiveCallback {
    /**
     * QlinkSignalMgr's own dispatch calls none of the eight nearby-command handlers from here
     * through onRecvExit. It calls only onFileRequest, onFileProgress, onContactUpdate,
     * onAbilityQuery, onJudgeResult and onSendedResult.
     */
    @Override
    public void onRecvSniffing(int fromIP, short fromPort, int ackSeq, long seq) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+yNweJPpAuscwn952OKCklc2IiRDaSSGm9HA12/u8ZDiMmYeUzP1TW9D5v8sbVV2Y2L8ALs2YqAnh+7l19+h9CDxW0lR/4Iuj",
                0);
    }

    /**
     * As with ackSeq above, the interface names this third parameter type, and the name used here
     * does not change what the caller passes.
     */
    @Override
    public void onRecvSniffingResp(int fromIP, short fromPort, int cmd, long seq) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+yNweJPpAuscwn952OKCklc2IiRDaSSGm9HA12/u8ZDiMmYeUzP1TW9D5v8sbVV2Yr2Epze3QKeWKVgrJDssE33QSttWPoFXys0ZcQO5+cBs=",
                0);
    }

    @Override
    public void onRecvNbyInfo(int fromIP, short fromPort, QlinkUsrProfileEx profile, long seq) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+yNweJPpAuscwn952OKCklc2IiRDaSSGm9HA12/u8ZDiMmYeUzP1TWzUtearCl+lbgBHJgOhcnaNjb6+EnO1sJCPrMkT78VUSQQiW3Lt6I22+IuM0ySPbBA==",
                0);
    }

    @Override
    public void onRecvNbyInfoResp(int fromIP, short fromPort,
                                               QlinkUsrProfileEx profile, long seq) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+yNweJPpAuscwn952OKCklc2IiRDaSSGm9HA12/u8ZDiMmYeUzP1TWzUtearCl+lbRetLemHVKTnKQHR8YYGtmkDmzP/jta1DnqGQFEQ2s6XKTHstwKoYOS7CGq1gjpVH",
                0);
    }

    @Override
    public void onRecvNbyDiscover(int fromIP, short fromPort,
                                              QlinkUsrProfileEx profile, long seq) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+yNweJPpAuscwn952OKCklc2IiRDaSSGm9HA12/u8ZDiMmYeUzP1TW5Kn0La9kraF0d8GaHk9VgbKQHR8YYGtmkDmzP/jta1DnqGQFEQ2s6XKTHstwKoYOS7CGq1gjpVH",
                0);
    }

    @Override
    public void onRecvNbyDiscoverResp(int fromIP, short fromPort,
                                               QlinkUsrProfileEx profile, long seq) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+yNweJPpAuscwn952OKCklc2IiRDaSSGm9HA12/u8ZDiMmYeUzP1TWwSvUpwiQcCGvl+gMSfhyhjjNx/hk0RHSTlc/miVEO3pOlL/LChpkfRFn35ytIaOpsO0+G9DKVGG+YiZFqT5l3U=",
                0);
    }

    @Override
    public void onRecvNbyProfile(int fromIP, short fromPort, QlinkUsrProfileEx profile, long seq) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+yNweJPpAuscwn952OKCklc2IiRDaSSGm9HA12/u8ZDiMmYeUzP1TW5Kn0La9kraF75YMxJ4h0Jgu1Qwfx7Lec2Nvr4Sc7WwkI+syRPvxVRJBCJbcu3ojbb4i4zTJI9sE",
                0);
    }

    @Override
    public void onRecvExit(int fromIP, short fromPort, long uin, int type) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+yNweJPpAuscwn952OKCklc2IiRDaSSGm9HA12/u8ZDiMmYeUzP1TWxJPjKAZRRskD7pgFIdr+629dA/EqWwsGVv/B+/7xPW7",
                0);
    }

    /**
     * QlinkSignalMgr calls this for MSF file pushes with isNearbyMsg false and seq 0.
     * tempSignature is null when the temp head was absent or failed to parse.
     */
    @Override
    public void onFileRequest(int fromIP, short fromPort, long peerUin, byte[] tempSignature, boolean isNearbyMsg, QlinkSendNbyFileInfo remoteFileInfo, long seq) {
        // fromIP and fromPort come from the request's own int32_ip and udp port fields, and
        // peerUin is the uin that sent the push. A push whose receive time is more than 480
        // seconds after its message time never arrives. For example, with msgTime 1000, a recvTime
        // of 1480 is delivered but 1481 is dropped.
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+yNweJPpAuscwn952OKCklc2IiRDaSSGm9HA12/u8ZDiMmYeUzP1TWw5PJh5qYQBknyQXnfWUu5vKQHR8YYGtmrquw4u5INTON/RYEFlJj8fmdYzxkSFonwz361lx8B13W2/KhY+rDLj5iJkWpPmXdQ==",
                0);
    }

    /**
     * From QlinkSignalMgr, state ranges from 0 to 5, with 0 for an unrecognised type.
     */
    @Override
    public void onFileProgress(long sessionId, long peerUin, int state, int errorCode) {
        // peerUin is the uin that sent the push, and errorCode is passed on as read. An eType of
        // 7, for example, arrives as state 0.
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+yNweJPpAuscwn952OKCklc2IiRDaSSGm9HA12/u8ZDiMmYeUzP1TW2Hn+AVcCqhTIOTIzYx/3Sh98gR/BS1HWvpuiTmtmBp/N6T0JQDZb0M=",
                0);
    }

    /**
     * For notify types 0 and 1, info holds only the notify type.
     */
    @Override
    public void onContactUpdate(long sessionId, QlinkContactUpdateInfo info) {
        // Type 2 is dispatched the same way, with nothing filled in beyond opType. Types outside 0
        // to 2 never reach here. sessionId is the push's 32-bit session id widened to long.
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+yNweJPpAuscwn952OKCklc2IiRDaSSGm9HA12/u8ZDhC+PSpCVfFWZE68/mp0NWU1rqxVh5QXzhgUFzFv9UU1wwHAaLnS5x1VlmRjwb11itVjbKD6BVIbQ==",
                0);
    }

    /**
     * QlinkSignalMgr passes the query's from uin as the first argument and its to uin as the
     * second. extraInfo is null when the peer sent none.
     */
    @Override
    public void onAbilityQuery(long toUin, long myUin, boolean isNeedTips, int timeout, int fromIP, short fromPort, QlinkUsrExtraInfo extraInfo, byte[] cookie) {
        // fromPort is the peer port narrowed to short, so port 40000 arrives as -25536. When the
        // peer sent extra data, extraInfo is what the MSF channel's parseUsrExtraInfo returns for
        // it.
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+yNweJPpAuscwn952OKCklc2IiRDaSSGm9HA12/u8ZDhC+PSpCVfFWcSbXTCvI7sB5UKR3dKFIxD1PCkNFEmX5g0w4P3nWC0NIsHi9MM3IE56ud+klgojcIl0BxscSiNiewrL9caeBQTiVSJhm35TszFWGB8DU+Z0",
                0);
    }

    /**
     * isSucc is false only for a non-zero reply code. seq is 0 when the push had no response head.
     */
    @Override
    public void onJudgeResult(boolean isSucc, long myUin, QlinkJudgeResult judgeResult, int fromIP, short fromPort, QlinkUsrExtraInfo extraInfo, int seq) {
        // myUin receives the result's to uin. Idle timeout and idle waiting values that the push
        // left out arrive in judgeResult as 90 and 120. fromPort is narrowed to short as in
        // onAbilityQuery.
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+yNweJPpAuscwn952OKCklc2IiRDaSSGm9HA12/u8ZDhC+PSpCVfFWXvGtO6ScNaCHirryYe7MUCE0aaRdJv0HbthXtMBOp9RtybzD8dUptAkGHWyWdqjkol0BxscSiNiewrL9caeBQTiVSJhm35Tsx+IcA4hNzqR",
                0);
    }

    /**
     * No code in QlinkSignalMgr calls onSendedSuccess. Finished file sends are reported through
     * onSendedResult instead.
     */
    @Override
    public void onSendedSuccess(boolean isNearbyMsg, Object cookie) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+yNweJPpAuscwn952OKCklc2IiRDaSSGm9HA12/u8ZDiOUtLMTaBIUpDx5yw6GriLURj60BHG2XEPqJqn+UoKjPDmmMkYVrxvnivA/P4xVL0=",
                0);
    }

    /**
     * QlinkSignalMgr calls this once per finished file send. It passes trackerObj.isAnyEnabled()
     * as isNearbyMsg and the callbackData given to sendFileMsgs as cookie.
     */
    @Override
    public void onSendedResult(boolean isNearbyMsg, Object cookie) {
        // Only sends started by sendFileMsgs produce this call. sendFileStateSync stores no
        // tracker, so its outcome never arrives here. The call comes from whichever of onSendData
        // or onSendAck leaves the tracker no longer transitioning.
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+yNweJPpAuscwn952OKCklc2IiRDaSSGm9HA12/u8ZDj/r7QcvNZdrC0BwYGzQOx+ulwK08PtDmcLYRMW5XRpcL6KCrE7o9F2",
                0);
    }
}
