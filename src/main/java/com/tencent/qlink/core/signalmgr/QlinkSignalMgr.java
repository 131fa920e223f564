/*
 * Routes Qlink signalling over two transports: a nearby command channel and an MSF server channel,
 * both built in the constructor from the same app interface. Most outgoing calls log and hand off
 * to one channel. File sends go out on both channels and are tracked in pendingSends under the
 * nearby command sequence until both result paths have reported. Incoming server pushes are parsed
 * from protobuf here and passed to every registered IOnReceiveCallback. Nearby data and untracked
 * send results go to the nearby channel, which also gets its own registration of each callback
 * added here.
 */
package com.tencent.qlink.core.signalmgr;

import android.util.SparseArray;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.data.QlinkContactUpdateInfo;
import com.tencent.qlink.data.QlinkJudgeResult;
import com.tencent.qlink.data.QlinkMessage;
import com.tencent.qlink.data.QlinkNbInfo;
import com.tencent.qlink.data.QlinkSendNbyFileInfo;
import com.tencent.qlink.data.QlinkUsrExtraInfo;
import com.tencent.qlink.data.QlinkUsrProfileEx;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.ArrayList;
import java.util.List;

import msf.msgcomm.msg_comm;

import tencent.im.s2c.msgtype0x211.submsgtype0x8.C2CType0x211_SubC2CType0x8;

import unnamed.WifiStateTracker;

public class QlinkSignalMgr {
    /**
     * Returned by sendFileMsgs and sendFileStateSync whatever the channels do; the real outcome of
     * those sends arrives later through onSendData, onSendAck and the receive callbacks.
     */
    public final static int NO_ERROR = 0;
    private static final String LOG_TAG = "QlinkSignalMgr";

    /**
     * Static counter shared by every instance, starting at 1; it is not reset when an instance is
     * created.
     */
    private static int sequence = 1;
    /**
     * Returns the current value and advances the counter, so the first call returns 1, the next 2,
     * and so on; after overflow the values run through the negatives.
     */
    public static int nextSequence() {
        int seq = QlinkSignalMgr.sequence;
        QlinkSignalMgr.sequence++;
        // Zero is skipped after wrap-around: with the counter at -1 the call returns -1, the
        // counter becomes 0 and is bumped to 1, so 0 is never handed out.
        if (QlinkSignalMgr.sequence == 0) {
            QlinkSignalMgr.sequence++;
        }
        return seq;
    }

    private final QlinkAppInterface appInterface;
    /**
     * Carries the nearby commands (scan, discover, profile, exit, file and file-state); it also
     * reports their send results and received commands to the callbacks registered on it.
     */
    private QlinkNearbyCmdChannel nearbyChannel;
    /**
     * Carries server requests (user list, judge, ability report, exit) and the MSF half of file
     * and file-state messages, and parses the responses passed in by handleMsfResponse.
     */
    private QlinkMSFCmdChannel msfChannel;

    /**
     * Updated in step with the nearby channel's own registration on every add and remove.
     */
    private List<ISendedCallback> sendCallbacks;
    /**
     * Iterated in registration order for every push and for file-send results; duplicates are
     * kept, so a callback added twice is called twice.
     */
    private List<IOnReceiveCallback> receiveCallbacks;

    /**
     * Maps the int command sequence returned by nearbyChannel.sendFiles to the WifiStateTracker
     * holding that send's cookie; an entry is removed only once dispatchSendResult reports it
     * finished.
     */
    private SparseArray pendingSends = new SparseArray();

    /**
     * Hands out the live list itself, so a caller that changes it also changes which callbacks
     * this manager notifies.
     */
    public static List getReceiveCallbacks(QlinkSignalMgr mgr) {
        return mgr.receiveCallbacks;
    }

    /**
     * Both channels exist from construction on, so the send and register methods can be called
     * right away; onStart does not have to come first.
     */
    public QlinkSignalMgr(QlinkAppInterface app) {
        appInterface = app;
        nearbyChannel = new QlinkNearbyCmdChannel(appInterface);
        msfChannel = new QlinkMSFCmdChannel(appInterface);
        sendCallbacks = new ArrayList<>();
        receiveCallbacks = new ArrayList<>();
    }

    /**
     * Only writes a component log entry; no channel is opened or closed here or in onStop.
     */
    public void onStart() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+vhI7R2DehVeCfFvUxIIQrA==", 0);
    }

    public void onStop() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+vhI7R2DehVfhWNiPLPlUaw==", 0);
    }

    /**
     * 添加发送结果回调
     */
    public void addSendedCallback(ISendedCallback callback) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+ZuuhoXM9KNM+ZeOcEFvZGWoJ/eq4T7bhcU7Einnhs23XpTEtYPMKDS7CGq1gjpVH",
                0);
        // The callback goes into both this manager's list and the nearby channel's, so add and
        // remove must be called in pairs to keep the two in step.
        sendCallbacks.add(callback);
        nearbyChannel.addSendedCallback(callback);
    }

    /**
     * 删除发送结果回调
     */
    public void removeSendedCallback(ISendedCallback callback) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+hbbKcTCyFu1rJgQK46M8XxJBHtO0zpg2zM6JWg8pRhUSQR7TtM6YNmasQ9BLvdsl",
                0);
        // ArrayList.remove drops only the first matching entry, so a callback added twice stays
        // registered once after one removal.
        sendCallbacks.remove(callback);
        nearbyChannel.removeSendedCallback(callback);
    }

    /**
     * 添加收到数据回调
     */
    public void addReceiveCallback(IOnReceiveCallback callback) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+ZuuhoXM9KNOyw/giaBAeMCRvk1T7tGNLGdoO7a+JF7dmE4gDPoIHKA==",
                0);
        // Registering here lets one callback hear both the pushes parsed in this class and the
        // commands decoded by the nearby channel.
        receiveCallbacks.add(callback);
        nearbyChannel.addReceiveCallback(callback);
    }

    /**
     * 删除收到数据回调
     */
    public void removeReceiveCallback(IOnReceiveCallback callback) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+hbbKcTCyFu3QnHEVoPhNyL58bpvkFqo+OzYDKjUK1UUg2pFJTZjerZ4rwPz+MVS9",
                0);
        receiveCallbacks.remove(callback);
        nearbyChannel.removeReceiveCallback(callback);
    }

    /********************************************************************************************************
     ********************************************NEARBY SERVICE**********************************************
     ********************************************************************************************************/
    /**
     * 发送扫描命令请求
     */
    public int sendNearbyCmd(int ip, short port, int type, long sequence) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+cbJWpEANsDyLDNMFYVd/hUeSBJYPcH0JbA4Dl8xDMl1DjkOL1k19dZ4rwPz+MVS9",
                0);
        // The channel's return value goes back unchanged, and the caller's sequence goes with the
        // command so the reply can be matched to it.
        return nearbyChannel.sendScan(ip, port, type, sequence);
    }

    /**
     * 发送扫描命令响应
     */
    public int sendNearbyCmdRetry(int ip, short port, int type, long sequence) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+cbJWpEANsDzxHDwLfs3xAC7VDB/Hst5zXkh9KkqqBqYJZgXd2aLqYA==",
                0);
        // Forwards to the scan-response sender of the nearby channel.
        return nearbyChannel.sendScanResp(ip, port, type, sequence);
    }

    /**
     * 发送发现命令
     */
    public int sendUserProfile(int ip, short port, QlinkUsrProfileEx profile, long sequence) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+NTUbkT/h1wxUyml8vB5HUj0irONxyCq4ilYKyQ7LBN+B7edz/h7E0gZT4CsPyiGaXfMmBrrZG3eeK8D8/jFUvQ==",
                0);
        // Forwards to the discover sender of the nearby channel.
        return nearbyChannel.sendDiscover(ip, port, profile, sequence);
    }

    /**
     * 发送发现命令响应
     */
    public int sendUserProfileRetry(int ip, short port, QlinkUsrProfileEx profile, long sequence) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+NTUbkT/h1wxUyml8vB5HUlx3G0QStxOkRNGjyHRO6++JdAcbHEojYgKfYMhvKyb4khte/+teN6kJZgXd2aLqYA==",
                0);
        // Forwards to the discover-response sender of the nearby channel.
        return nearbyChannel.sendDiscoverResp(ip, port, profile, sequence);
    }

    /**
     * 发送用户更新信息
     */
    public int sendUserUpdate(int ip, short port, long toUin, QlinkUsrProfileEx profile, long sequence) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+NTUbkT/h1wzvlKrAQGAvvJOyNcl2zIObOXE+HOgV++nJBSipHdPITWBQXMW/1RTXdW0qGCa7T+D5GT+lpSGwbAqLrhcPte54",
                0);
        // Forwards to sendNbyInfo of the nearby channel.
        return nearbyChannel.sendNbyInfo(ip, port, toUin, profile, sequence);
    }

    /**
     * 发送用户移除
     */
    public int sendUserRemove(int ip, short port, long toUin, QlinkUsrProfileEx profile, long sequence) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+NTUbkT/h1wzLOU+K5GMEStdkZfzX+3/LNa4xqsBMstazDVH59FR8hj0J826/DlVSluXLRIVwjnZlkvyddflEL/LzLAhb1GcfAX/xYSRyQ50=",
                0);
        // Forwards to sendNbySync, not to a dedicated remove command.
        return nearbyChannel.sendNbySync(ip, port, toUin, profile, sequence);
    }

    /**
     * 发送用户离开
     */
    public int sendUserLeave(int ip, short port, long toUin, QlinkUsrProfileEx profile, long sequence) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+NTUbkT/h1wzvlKrAQGAvvKr7RXBzyEjYo0T2bM3ga/CKVgrJDssE34iy7DbguOLVAp9gyG8rJviSG17/6143qQlmBd3Zoupg",
                0);
        // Forwards to sendNbyInfoResp.
        return nearbyChannel.sendNbyInfoResp(ip, port, toUin, profile, sequence);
    }

    /**
     * c2c命令发送结果回调
     * **/
    public void onSendData(boolean isOk, long c2ccontext) {
        // Receives the C2C send result for a nearby command; c2ccontext holds the command sequence
        // that the send returned.
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+hhY+Pyk/n8Bdobzy/cc2b19l91eJDbgjCWYF3dmi6mA=",
                0);

        QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.logModule,
                "onSendData. suc:" + isOk + "ctx, seq:" + c2ccontext);

        // The long context is narrowed to int because pendingSends is keyed by the int sequence
        // returned from sendFiles.
        WifiStateTracker trackerObj = (WifiStateTracker) pendingSends.get((int)c2ccontext);
        if (trackerObj != null) {
            trackerObj.setWifiEnabled(isOk);
            // The entry stays in place while dispatchSendResult returns false, so the matching
            // onSendAck can still find it and complete it.
            if (dispatchSendResult(trackerObj)) {
                pendingSends.remove((int)c2ccontext);
            }
        } else {
            // Sequences not in pendingSends, such as scan, discover or file-state commands, get
            // their result from the nearby channel, which tells its ISendedCallbacks.
            nearbyChannel.onCmdSended(isOk, c2ccontext);
        }
    }

    /**
     * 收到c2c命令数据
     * **/
    public void onC2cData(int fromIP, short fromPort, int cmd, byte[] data, long sequence) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+hhY+Pyk/n8BEclirZRvJQ4pWCskOywTfHYmmzggDVDi7bRIPs7gG6y7CGq1gjpVH",
                0);

        QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.logModule,
                "onC2cData fromIP[" + QlinkNetworkUtil.intToIp(fromIP)
                        + "], fromPort[" + fromPort + "], cmd[" + cmd + "], cookie["
                        + sequence + "]");

        // All decoding and callback dispatch of nearby commands happens inside the channel; this
        // class only logs the sender and cookie.
        nearbyChannel.onCmdReceive(fromIP, fromPort, cmd, data, sequence);
    }


    /********************************************************************************************************
     **********************************************MSF SERVICE***********************************************
     ********************************************************************************************************/
    /**
     * 获取用户列表
     */
    public int getUserList(QlinkNbInfo nbInfo, int sessionid, byte[] cookie, QlinkSignalMgrListener.Reply callback) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+jRgq6kbi8KFYUrgien9wFYN2gHqOmB+4gsNieZggZSVUUVqk3a6ZONGyjis/7cM+F9qLPUaW2VdDtD7DKvPEgw==",
                0);
        QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.logModule,
                "getUserList:sessionId[" + sessionid + "], cookie[" + cookie + "]");
        // Returns the MSF channel's result; the reply comes later through the given Reply callback
        // once handleMsfResponse passes the server response on.
        return msfChannel.requestUserList(nbInfo, sessionid, cookie, callback);
    }

    /**
     * aio判决请求
     */
    public int aioJudgeRequest(QlinkNbInfo nbInfo, long toUin, QlinkSignalMgrListener.Reply callback) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+RdNB0weDGOq1aPZp2Iw9RxtpivuADGdYIUUSBDgHPuWMeYdxtMoDq9Gyjis/7cM+F9qLPUaW2VdDtD7DKvPEgw==",
                0);
        QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.logModule,
                "aioJudgeRequest:toUin[" + toUin + "]");
        // The judge result can also arrive as a server push, handled by the msgType 3 branch of
        // onPushMsg.
        return msfChannel.requestAioJudge(nbInfo, toUin, callback);
    }

    /**
     * 上报近场能力
     */
    public int aioReportNearfieldAbility(QlinkNbInfo nbInfo, long fromUin, byte[] cookie) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+RdNB0weDGOosP7na9U4FSSDDLlm6G7L3sh1f7ZKbhNTr1fnsSHOfMRYXMZMDjsngMVYYHwNT5nQ=",
                0);
        QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.logModule,
                "aioReportNearfieldAbility:fromUin[" + fromUin + "], cookie[" + cookie + "]");
        // No reply callback is passed, so the caller learns nothing of the outcome through this
        // call.
        return msfChannel.reportNearbyAbility(nbInfo, fromUin, cookie);
    }

    /**
     * 退出附近,MSF通道
     */
    public int exitNbyMsf(int sessionId, QlinkNbInfo nbInfo, QlinkSignalMgrListener.Reply callback) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+Qd0PxOVxs+jT0Ue1YRQMyfn1MkFMPr4tQ43dwPLQbpyBVSCzemfgXqWEQ94VUGFX8RyzbURT17k=",
                0);
        QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.logModule,
                "exitNby msf:sessionId[" + sessionId + "]");
        // Exiting takes two calls: this one tells the server, and exitNbyNearby tells peers over
        // the nearby channel.
        return msfChannel.exitNearby(sessionId, nbInfo, callback);
    }

    /**
     * 退出附近,近场通道
     */
    public int exitNbyNearby(int ip, short port, int type, long toUin, long seq) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+Qd0PxOVxs+jT0Ue1YRQMyWwOA5fMQzJdQ45Di9ZNfXUJZgXd2aLqYA==",
                0);
        QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.logModule,
                "exitNby nearby:type[" + type + "]");
        // The caller supplies the sequence; it is not taken from nextSequence here.
        return nearbyChannel.sendExit(ip, port, type, toUin, seq);
    }

    /**
     * 发送文件消息
     */
    public int sendFileMsgs(int ip, short port, QlinkSendNbyFileInfo fileInfo, byte[] c2cTmpMsgHead, Object callbackData) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+NTUbkT/h1wwONLee+wUNwnrmQ1tssnGvY2+vhJztbCQFJ/WXJi2t5l7Ei6rtciRIOF8EKi1XzVS+igqxO6PRdg==",
                0);
        QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.logModule,
                "sendFileMsgs:toIp[" + ip + "], toPort[" + port + "], peerUin[" + fileInfo.touin
                        + "], cookie[" + callbackData + "], tempSignature-L["
                        + (c2cTmpMsgHead != null ? c2cTmpMsgHead.length : 0) + "]");


        // The nearby send is issued first with a zero cookie, and the sequence it returns is
        // reused as the MSF sequence so both result paths hit the same pendingSends entry.
        int commandSeq = nearbyChannel.sendFiles(ip, port, fileInfo, 0L);
        // The MSF copy carries the same file list plus the temporary message head, which lets the
        // peer also receive the request as a server push (msgType 4 in onPushMsg).
        msfChannel.sendFileMsgs(fileInfo, c2cTmpMsgHead, commandSeq);

        // The tracker carries callbackData, which is later handed back as the cookie of
        // onSendedResult.
        WifiStateTracker trackerObj = new WifiStateTracker(this, callbackData);
        // Keyed by commandSeq; onSendData and onSendAck each record one side, and the cookie
        // reaches onSendedResult once the tracker stops reporting transitioning.
        pendingSends.put(commandSeq, trackerObj);
        return NO_ERROR;
    }

    /**
     * 发送文件状态消息
     */
    public int sendFileStateSync(int toIp,short toPort,long nearbyMsgID,long PeerUin,
                                int errorCode,byte[] c2cTmpMsgHead,int msgType,Object callbackData) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+NTUbkT/h1wx/altUrO3LzocafT/rzzLSilYKyQ7LBN/C8/TkJhik3FwL7vjTc6qq0dUzaaXTulJUNbJ/KzOnli7CGq1gjpVH",
                0);
        QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.logModule,
                "sendFileStateSync:toIp[" + toIp + "], toPort[" + toPort + "], peerUin[" + PeerUin
                        + "], errCode[" + msgType + "], cookie[" + callbackData + "]");

        // No tracker is stored for file-state sends, so their C2C result goes to the nearby
        // channel through the else branch of onSendData, and any onSendAck for this sequence finds
        // nothing and does nothing.
        int commandSequence = nearbyChannel.sendFileState(toIp, toPort,
                PeerUin, nearbyMsgID, errorCode,msgType, 0L);
        msfChannel.sendFileStateMsg(nearbyMsgID, PeerUin, errorCode,c2cTmpMsgHead,msgType, commandSequence);
        return NO_ERROR;
    }

    /**
     * 处理MSF服务返回内容
     */
    public void handleMsfResponse(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+m0o9JRwaD/ya5rJf28x5+gGUfmgQ5JbO0PYNu3Bo9TfluOiS+C7I5srzij1uSf0lnivA/P4xVL0=",
                0);
        // All MSF responses go to the channel unfiltered; it matches them to the pending requests
        // and their Reply callbacks.
        msfChannel.handleResponse(toServiceMsg, fromServiceMsg);
    }


    /**
     * 通道ack发送结果
     */
    public void onSendAck(boolean isOk, int sequence) {
        // Records the ack side of a tracked file send; acks for sequences without a tracker are
        // ignored.
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+hhY+Pyk/n8DNCraZTAwuzBamSg/sMC8mtz+2x1107sI3pPQlANlvQw==",
                0);
        WifiStateTracker trackerObj = (WifiStateTracker) pendingSends.get(sequence);
        if (trackerObj != null) {
            // The ack result goes into the tracker's AP flag and the C2C result from onSendData
            // into its Wi-Fi flag, and either may arrive first.
            trackerObj.setApEnabled(isOk);
            if (dispatchSendResult(trackerObj)) {
                pendingSends.remove(sequence);
            }
        }
    }

    /**
     * 分发发送结果,处理完毕时返回true
     **/
    private boolean dispatchSendResult(WifiStateTracker trackerObj) {
        // Tells every receive callback the combined result once the tracker has settled; the
        // return value tells the caller whether to drop the pendingSends entry.
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+0wAqQdbrbm3cksiY0QYY45Np1/Bu+BYZEJ6voBnkIBfpWQFcFtfQKe9mLvz7+3tO",
                0);
        // While the tracker reports transitioning nothing is sent out, so each send produces one
        // onSendedResult per registered callback, on whichever result completes it.
        if (!trackerObj.isTransitioning()) {
            // The first argument is isAnyEnabled, so the send counts as done if either side
            // reported success.
            for (Object callback : this.receiveCallbacks) {
                ((IOnReceiveCallback) callback).onSendedResult(trackerObj.isAnyEnabled(), trackerObj.callbackData);
            }
            return true;
        }
        return false;
    }

    /**
     * push通知列表消息
     */
    public void onPushNotifyListMsg(byte[] msgBody) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+hhY+Pyk/n8BzfF/dYBDIaGeGw7GJXlsOTffrihJiHAc=",
                0);
        QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.logModule,
                "onPushNotifyListMsg");
        C2CType0x211_SubC2CType0x8.NotifyList notifyList = new C2CType0x211_SubC2CType0x8.NotifyList();
        try {
            // On a malformed body the method logs and returns before any callback sees a contact
            // update.
            notifyList.mergeFrom(msgBody);
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
            QlinkAppUtil.Log.error(LOG_TAG, QlinkAppUtil.Log.logModule,
                    "onPushNotifyListMsg:parse NotifyList failed");
            return;
        }

        // The session id and notify type are read even when the fields are unset, so the protobuf
        // defaults are passed on.
        int sessionId = notifyList.uint32_session_id.get();
        int notifyType = notifyList.notify_type.get();
        QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.logModule,
                "onPushNotifyListMsg:notifyType[" + notifyType + "], sessionId[" + sessionId + "]");


        QlinkContactUpdateInfo contactUpdateInfo = new QlinkContactUpdateInfo();
        contactUpdateInfo.opType = notifyType;
        // Types 0, 1 and 2 leave the switch and reach the callbacks with only opType set on the
        // update info; any other type returns without notifying anyone.
        switch (notifyType) {
            case 0:
            case 1:
                // Types 0 and 1 only log the size of the update list; none of its entries is
                // copied into contactUpdateInfo.
                int updateListSize = notifyList.rpt_msg_update_list.size();
                if (updateListSize > 0) {
                    QlinkAppUtil.Log.warn(LOG_TAG, QlinkAppUtil.Log.logModule,
                            "onPushNotifyListMsg:notifyType[" + notifyType + "], update list size["
                                    + updateListSize + "], but unimplemented");
                } else {
                    QlinkAppUtil.Log.warn(LOG_TAG, QlinkAppUtil.Log.logModule,
                            "onPushNotifyListMsg:notifyType[" + notifyType
                                    + "], but update list is empty");
                }

                QlinkAppUtil.Log.warn(LOG_TAG, QlinkAppUtil.Log.logModule,
                        "onPushNotifyListMsg:notifyType[" + notifyType
                                + "] unimplemented");

                break;
            case 2:
                break;
            default:
                QlinkAppUtil.Log.warn(LOG_TAG, QlinkAppUtil.Log.logModule,
                        "onPushNotifyListMsg:notifyType[" + notifyType + "] unimplemented");
                return;
        }

        // Every registered receive callback gets the same QlinkContactUpdateInfo instance.
        for (IOnReceiveCallback callback : this.receiveCallbacks) {
            callback.onContactUpdate(sessionId, contactUpdateInfo);
        }
    }

    /**
     * push消息
     */
    public void onPushMsg(long fromUin, int msgSeq, long msgUid, long msgTime, long recvTime, byte[] c2cTmpMsgHead, byte[] msgBody) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+hhY+Pyk/n8Cd+X3wvJTjS0NuIDzA7YllDnM1iJFw8NvUXjsG7bfGjiSoU42XONK+l6HorICYViA=",
                0);
        QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.logModule,
                "onPushMsg:fromUin[" + fromUin + "], msgSeq[" + msgSeq + "], msgUid[" + msgUid
                        + "], msgTime[" + msgTime + "], recvTime[" + recvTime + "]");

        // A body that fails to parse is dropped after logging, and no callback is called.
        C2CType0x211_SubC2CType0x8.MsgBody smsgBody = new C2CType0x211_SubC2CType0x8.MsgBody();
        try {
            smsgBody.mergeFrom(msgBody);
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
            QlinkAppUtil.Log.error(LOG_TAG, QlinkAppUtil.Log.logModule,
                    "onPushMsg:parse msgbody failed");
            return;
        }
        int msgType = smsgBody.msg_type.get();
        QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.logModule,
                "onPushMsg:msgType[" + msgType + "]");

        // Handles msgType 2 (ability query), 3 (judge result), 4 (file send request) and 5 (file
        // state); any other type is only logged above and ignored.
        switch (msgType) {
            case 2:
            {
                // Without the query part nothing is sent to the callbacks; only an error is
                // logged.
                if (smsgBody.msg_ccnf_abi_query.has()) {
                    C2CType0x211_SubC2CType0x8.NearFieldAbiQuery abiQuery = (C2CType0x211_SubC2CType0x8.NearFieldAbiQuery) smsgBody.msg_ccnf_abi_query.get();
                    long toUin = abiQuery.uint64_to_uin.get();
                    long fromUinSend = abiQuery.uint64_from_uin.get();
                    boolean needTips = abiQuery.bool_need_tips.get();
                    int timeout = abiQuery.int32_timeout.get();
                    int fromIP = abiQuery.int32_peer_ip.get();
                    // Narrowing to short keeps the low 16 bits, so port 40000 becomes -25536;
                    // receivers have to read it as unsigned.
                    short fromPort = (short) abiQuery.int32_peer_port.get();
                    byte[] cookie = abiQuery.bytes_cookie.get().toByteArray();
                    QlinkUsrExtraInfo extraInfo = null;
                    if (abiQuery.bytes_peer_extra.has()) {
                        // Peer extra info is optional and stays null when the field is missing.
                        extraInfo = this.msfChannel.parseUsrExtraInfo(abiQuery.bytes_peer_extra.get().toByteArray());
                    }

                    QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.logModule,
                            "MSG_CC_NearField_Abi_Query cookie[" + cookie + "]");
                    // Writes at most the first 16 cookie bytes as signed decimals separated by
                    // spaces; a cookie {1, -2, 3} logs as "1 -2 3".
                    StringBuilder cookieBytes = new StringBuilder();
                    int cookieLogLen = Math.min(cookie.length, 16);
                    for (int i = 0; i < cookieLogLen; i++) {
                        if (i > 0) {
                            cookieBytes.append(' ');
                        }
                        cookieBytes.append(cookie[i]);
                    }
                    QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.logModule,
                            "MSG_CC_NearField_Abi_Query cookie[" + cookieBytes
                    );


                    // The query's from-uin goes in as the first argument and its to-uin as the
                    // second.
                    for (IOnReceiveCallback callback : this.receiveCallbacks) {
                        callback.onAbilityQuery(fromUinSend, toUin, needTips, timeout, fromIP, fromPort, extraInfo, cookie);
                    }

                } else {
                    QlinkAppUtil.Log.error(LOG_TAG, QlinkAppUtil.Log.logModule,
                            "onPushMsg:on push msg abi query, but msgbody has not abiquery part");
                }
                break;
            }
            case 3:
            {
                // The result counts as a success unless a response head carries a non-zero reply
                // code; with no head, seq stays 0 and isSucc stays true.
                boolean isSucc = true;
                int seq = 0;
                if (smsgBody.msg_cc_push_judge_result.has()) {
                    C2CType0x211_SubC2CType0x8.PushJudgeResult resultInfo = (C2CType0x211_SubC2CType0x8.PushJudgeResult) smsgBody.msg_cc_push_judge_result.get();
                    if (resultInfo.msg_head.has()) {
                        C2CType0x211_SubC2CType0x8.BusiRespHead respHead = (C2CType0x211_SubC2CType0x8.BusiRespHead) resultInfo.msg_head.get();
                        seq = respHead.int32_seq.get();
                        if (respHead.int32_reply_code.has()) {
                            int retCode = respHead.int32_reply_code.get();
                            // A non-zero code still lets the judge result be built and passed on,
                            // only with isSucc false.
                            if (retCode != 0) {
                                String retMsg = respHead.str_result.get();
                                QlinkAppUtil.Log.error(LOG_TAG, QlinkAppUtil.Log.logModule,
                                        "onPushMsg:on push msg judge result, retCode[" + retCode
                                                + "], errMsg:" + retMsg);
                                isSucc = false;
                            }
                        }
                    }
                    long toUin = resultInfo.uint64_to_uin.get();

                    C2CType0x211_SubC2CType0x8.JudgeResult jres = (C2CType0x211_SubC2CType0x8.JudgeResult) resultInfo.msg_result.get();
                    // A missing idle timeout becomes 90 and a missing idle waiting value becomes
                    // 120; the other fields take whatever the message holds, defaults included.
                    QlinkJudgeResult judgeResult = new QlinkJudgeResult(jres.type.get(),
                            jres.str_ssid.get(),
                            jres.int32_idle_timeout.has() ? jres.int32_idle_timeout.get() : 90,
                            jres.uint32_idle_waiting.has() ? jres.uint32_idle_waiting.get() : 120,
                            jres.uint32_force_wifi.get(),
                            jres.uint32_flags_wifipsw.get(),
                            jres.uint32_flags_netcheck.get(),
                            jres.str_tips.get());

                    int fromIP = resultInfo.int32_peer_ip.get();
                    // Cast to short like the ability query port, so ports above 32767 arrive
                    // negative.
                    short fromPort = (short) resultInfo.int32_peer_port.get();
                    QlinkUsrExtraInfo extraInfo = null;
                    if (resultInfo.bytes_peer_extra.has()) {
                        extraInfo = this.msfChannel.parseUsrExtraInfo(resultInfo.bytes_peer_extra.get().toByteArray());
                    }

                    for (IOnReceiveCallback callback : this.receiveCallbacks) {
                        callback.onJudgeResult(isSucc, toUin, judgeResult, fromIP, fromPort, extraInfo, seq);
                    }

                } else {
                    QlinkAppUtil.Log.error(LOG_TAG, QlinkAppUtil.Log.logModule,
                            "onPushMsg:on push msg judge result, but msgbody has not JudgeResult part");
                }
                break;
            }
            // Requests received late are dropped: with msgTime 1000, recvTime 1481 gives a gap of
            // 481, more than 480, and is dropped, while 1480 is kept; a recvTime earlier than
            // msgTime is always kept.
            case 4:
            {
                // 接收时间比消息时间晚太多则丢弃
                if (recvTime > msgTime && recvTime - msgTime > 8 * 60) {
                    QlinkAppUtil.Log.warn(LOG_TAG, QlinkAppUtil.Log.logModule,
                            "onPushMsg:fromUin[" + fromUin + "], msgSeq[" + msgSeq + "], msgUid["
                                    + msgUid + "],is out of data. loss it");
                } else {
                    // The signature stays null when there is no head or the head fails to parse,
                    // and the request is still passed on without it.
                    byte[] sig = null;
                    if (c2cTmpMsgHead != null) {
                        msg_comm.C2CTmpMsgHead msgHead = new msg_comm.C2CTmpMsgHead();
                        try {
                            msgHead.mergeFrom(c2cTmpMsgHead);
                            //取签名
                            sig = msgHead.sig.get().toByteArray();
                        } catch (InvalidProtocolBufferMicroException e) {

                            e.printStackTrace();
                            QlinkAppUtil.Log.error(LOG_TAG, QlinkAppUtil.Log.logModule,
                                    "onPushMsg:parse c2cTmpMsgHead failed");
                        }
                    }
                    // The file request part is read without checking has(), unlike the other
                    // branches.
                    C2CType0x211_SubC2CType0x8.NearFieldFileSendReq fileSendReq = (C2CType0x211_SubC2CType0x8.NearFieldFileSendReq) smsgBody.msg_ccnf_filesend_req.get();
                    QlinkSendNbyFileInfo fileInfo = new QlinkSendNbyFileInfo();
                    fileInfo.myip = (int) fileSendReq.int32_ip.get();
                    fileInfo.myport = (short) fileSendReq.int32_udp_port.get();
                    fileInfo.touin = fileSendReq.uint64_to_uin.get();
                    // An empty SSID becomes null, so receivers only need a null check to see that
                    // none was sent.
                    if (fileSendReq.str_ssid.has()) {
                        fileInfo.mywifissid = fileSendReq.str_ssid.get();
                        if ("".equalsIgnoreCase(fileInfo.mywifissid)) {
                            fileInfo.mywifissid = null;
                        }
                    }
                    if (fileSendReq.str_wifipsw.has()) {
                        fileInfo.preSharedKey = fileSendReq.str_wifipsw.get();
                        // An empty Wi-Fi password becomes null in the same way as the SSID.
                        if ("".equalsIgnoreCase(fileInfo.preSharedKey)) {
                            fileInfo.preSharedKey = null;
                        }
                    }

                    fileInfo.msgSeq = msgSeq;
                    fileInfo.msgUid = msgUid;
                    // The long message time is narrowed to int to fit the file info field.
                    fileInfo.msgTime = (int) (msgTime);

                    fileInfo.connApTimeout = fileSendReq.int32_conn_wifiap_timeout.get();
                    fileInfo.forceWifi = fileSendReq.uint32_force_wifi.get();

                    // Each protobuf file entry becomes one QlinkMessage.FileInfo with zero
                    // progress, and the list keeps the order of the message.
                    List<C2CType0x211_SubC2CType0x8.NearFieldFileInfo> fileInfoList = fileSendReq.rpt_msg_file_list.get();
                    for (C2CType0x211_SubC2CType0x8.NearFieldFileInfo onefile : fileInfoList) {
                        QlinkMessage.FileInfo oneFile = new QlinkMessage.FileInfo();
                        oneFile.fileMd5 = onefile.str_file_md5.get();
                        oneFile.fileName = onefile.str_file_name.get();
                        oneFile.fileSessionId = onefile.uint64_session_id.get();
                        oneFile.fileSize = onefile.uint64_file_size.get();
                        oneFile.fileTimeout = onefile.int32_timeout.get();
                        oneFile.thumbMd5 = onefile.str_file_thumb_md5.get();
                        // The thumbnail URL is set only when present; the other string fields take
                        // the protobuf default when unset.
                        if (onefile.str_file_thumb_url.has()) {
                            oneFile.thumbUrl = onefile.str_file_thumb_url.get();
                        }
                        oneFile.url = onefile.str_file_url.get();

                        oneFile.progress = 0;
                        fileInfo.list.add(oneFile);

                    }
                    // The request is reported as not a nearby message and with sequence 0, which
                    // separates it from requests that come over the nearby channel.
                    for (IOnReceiveCallback callback : this.receiveCallbacks) {
                        callback.onFileRequest(fileInfo.myip, fileInfo.myport, fromUin, sig, false, fileInfo, 0L);
                    }
                }

                break;
            }
            case 5:
            {
                if (smsgBody.msg_ccnf_filestate_sync.has()) {
                    C2CType0x211_SubC2CType0x8.NearFieldFileStateSync fileStateMsg = (C2CType0x211_SubC2CType0x8.NearFieldFileStateSync) smsgBody.msg_ccnf_filestate_sync.get();
                    long sessionId = fileStateMsg.uint64_session_id.get();

                    int errCode = fileStateMsg.int32_error_code.get();
                    // eType values 1 to 5 pass through unchanged, and any other value is reported
                    // as state 0.
                    int state = 0;
                    switch (fileStateMsg.eType.get()) {
                        case 1:
                            state = 1;
                            break;
                        case 2:
                            state = 2;
                            break;
                        case 3:
                            state = 3;
                            break;
                        case 4:
                            state = 4;
                            break;
                        case 5:
                            state = 5;
                            break;
                        default:
                            break;
                    }

                    // Progress is reported against the sender's uin from the push, not a uin taken
                    // from the state message.
                    for (IOnReceiveCallback callback : this.receiveCallbacks) {
                        callback.onFileProgress(sessionId, fromUin, state, errCode);
                    }
                } else {
                    QlinkAppUtil.Log.error(LOG_TAG, QlinkAppUtil.Log.logModule,
                            "onPushMsg:on push msg file state sync, but msgbody has not msg_ccnf_filestate_sync part");
                }

                break;
            }
        }
    }

    /** Hears the result of a nearby command that was sent (cookie: the command's sequence). */
    public interface ISendedCallback {
        /**
         * The cookie is the sequence of the nearby command whose send finished.
         */
        void onCmdSended(boolean isSuc, long cookie);
    }

    /** Hears the commands that arrive on the nearby channel and the server's pushes. */
    public interface IOnReceiveCallback {
        void onRecvSniffing(int fromIP, short fromPort, int type, long seq);

        void onRecvSniffingResp(int fromIP, short fromPort, int type, long seq);

        void onRecvNbyInfo(int fromIP, short fromPort, QlinkUsrProfileEx profile, long seq);

        void onRecvNbyInfoResp(int fromIP, short fromPort, QlinkUsrProfileEx profile, long seq);

        void onRecvNbyDiscover(int fromIP, short fromPort, QlinkUsrProfileEx profile, long seq);

        void onRecvNbyDiscoverResp(int fromIP, short fromPort, QlinkUsrProfileEx profile, long seq);

        void onRecvNbyProfile(int fromIP, short fromPort, QlinkUsrProfileEx profile, long seq);

        void onRecvExit(int fromIP, short fromPort, long uin, int type);

        void onFileRequest(int fromIP, short fromPort, long peerUin, byte[] tempSignature, boolean isNearbyMsg,
                QlinkSendNbyFileInfo remoteFileInfo, long seq);

        void onFileProgress(long sessionId, long peerUin, int state, int errorCode);

        void onContactUpdate(long sessionId, QlinkContactUpdateInfo info);

        void onAbilityQuery(long toUin, long myUin, boolean isNeedTips, int timeout, int fromIP, short fromPort,
                QlinkUsrExtraInfo extraInfo, byte[] cookie);

        void onJudgeResult(boolean isSucc, long myUin, QlinkJudgeResult judgeResult, int fromIP, short fromPort,
                QlinkUsrExtraInfo extraInfo, int seq);

        void onSendedSuccess(boolean isNearbyMsg, Object cookie);

        /**
         * Called from dispatchSendResult for tracked file sends; the flag is true if either the
         * C2C result or the ack succeeded, and the cookie is the callbackData given to
         * sendFileMsgs.
         */
        void onSendedResult(boolean isNearbyMsg, Object cookie);
    }
}
