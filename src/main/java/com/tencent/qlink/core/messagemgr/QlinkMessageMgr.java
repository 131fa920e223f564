/*
 * Tracks whether file sending or receiving is in progress and uses that, together with
 * access-point events, to decide when a one-shot timer that closes the access point runs. Public
 * calls such as sendFile and receiveFile set a busy flag and cancel the timer, then hand the work
 * to the sender or receiver. The constructor builds the sender and receiver and registers this
 * manager as their callback. When one side reports all messages done, its flag is cleared. If the
 * other side is also idle and the network is ready, the timer is restarted with the idle timeout.
 * At most one timer exists at a time, held in apCloseTimer.
 */
package com.tencent.qlink.core.messagemgr;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.engine.QlinkEngine;
import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.QLAndQQStructDef;

import java.util.Timer;

import unnamed.ApCloseTimer;
import unnamed.MessageSendTask;

/**
 * 收发消息的全局管理.
 * AP关闭定时器策略控制模块
 */
public class QlinkMessageMgr implements QlinkMessageSender$ISenderCallBack, QlinkMessageReceiver.IReceiverCallBack {

    private static final String TAG = "QlinkMessageMgr";

    private QlinkAppInterface appInterface = null;
    private QlinkMessageSender sender = null;
    private QlinkMessageReceiver receiver = null;
    /**
     * Non-null exactly while a close timer is scheduled. stopApCloseTimer cancels it and sets it
     * to null, and startApCloseTimer does nothing unless it is null.
     */
    private Timer apCloseTimer = null;

    /**
     * Each flag is set when a transfer of its kind starts and cleared by the matching done
     * callback. Each done callback checks the other flag, so the timer only starts once both are
     * false.
     */
    private boolean sending = false;
    private boolean receiving = false;
    /**
     * Records whether the access point is up. onApCreateSuc uses it to tell a first creation from
     * a repeated notice. It is cleared when the AP is disabled or when the network is freed after
     * a refusal.
     */
    private boolean apCreated = false;

    /**
     * These static accessors take the manager as a parameter, so code outside the class can read
     * and change its private state, including cancelling the timer.
     */
    public static void setApCreated(QlinkMessageMgr mgr, boolean created) {
        mgr.apCreated = created;
    }

    public static QlinkAppInterface getAppInterface(QlinkMessageMgr mgr) {
        return mgr.appInterface;
    }

    public static void stopTimerOf(QlinkMessageMgr mgr) {
        mgr.stopApCloseTimer();
    }

    public static QlinkMessageSender getSender(QlinkMessageMgr mgr) {
        return mgr.sender;
    }

    public static QlinkMessageReceiver getReceiver(QlinkMessageMgr mgr) {
        return mgr.receiver;
    }

    /**
     * The sender and receiver are bound to this manager as their callback target here, so their
     * done and AP events flow back into the timer logic below.
     */
    public QlinkMessageMgr(QlinkAppInterface app) {
        appInterface = app;
        sender = new QlinkMessageSender(app);
        receiver = new QlinkMessageReceiver(app);

        sender.setSenderCallBack(this);
        receiver.setReceiverCallBack(this);
    }

    public boolean sendFile(String contact, QLAndQQStructDef.QQ2QlSendFileInfos fileinfos) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lSPrqYvxpK/It9SS3MSgPT07v470oiZP/zjviEWYwBNcMGjX06LBfQtziAV1Vam3e", 0);
        // Marking sending and cancelling any pending close before delegating keeps the access
        // point open for the whole transfer. The flag is cleared only by onAllMsgsSendDone or
        // onAllMsgsSendDoneWhenRefuse.
        sending = true;
        stopApCloseTimer();
        return sender.sendFiles(contact, fileinfos);
    }

    public void refuseFile(String contact) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lSPrqYvxpK/KoaaKl2LCFPAejF3V5MERNTjR8oZ+3+PXWt2nBwAB4Ng==", 0);
        receiver.refuseUnrecvFileMsgs(contact);
    }

    public void receiveFile(String contact, QLAndQQStructDef.QQ2QlRecvFileInfo info) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lSPrqYvxpK/JfwSVUrcYN29W6KhUDQwpOIlRWBCSuLLmnCXxgDRJAa/1ox8hUd8ZR", 0);
        // Same pattern as sendFile, but for the receiving flag, which onAllMsgsReceiveDone clears.
        receiving = true;
        stopApCloseTimer();
        receiver.receiveFileMsg(contact, info);
    }

    public void acceptFile(String contact) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lSPrqYvxpK/JIyIQERqDFvj75vEG3Xhn20bvv+z8RYjZGvFDFNgdz6w==", 0);
        receiver.receiveFileMsgs(contact);
    }

    public boolean isFileReceiving(String contact) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lSPrqYvxpK/Lho6D+gtepSRjTq1bOWaz68IJOBfn3vUzqGQLQ5rMump4rwPz+MVS9", 0);
        return receiver.hasRecvableFileMsg(contact);
    }

    public void cancelFileTrans(String contact, long sessionId, String ssid) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lSPrqYvxpK/KUeeYnf2673ptl3+U9T86gul7ZFE5ZCUKZcnkXKxYL1rNGXEDufnAb", 0);
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "[" + sessionId + "] cancelFileTrans. contact:" + contact);
        // Both sides are asked to cancel because the session may belong to either the sender or
        // the receiver. Neither busy flag is changed here.
        sender.cancelSendFile(contact, sessionId, ssid);
        receiver.cancelRecvFile(contact, sessionId, ssid);
    }

    public void cancelSending(long sessionId) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lSPrqYvxpK/Kfboy3y4InbLet57+BMW+Ozf92Y0O78qgjZf9xm+IRBp4rwPz+MVS9", 0);
        sender.discardSendMsgOnWaitToolong(sessionId);
    }

    public void replyNeedData(long sessionId, boolean isnew, QLAndQQStructDef.QQ2QlNeedDataOfMsg extneeds) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lSPrqYvxpK/LIxeczqF5UQYKBfegNPgRXoMIp7iSlvsMoIehQE2DhhqcJfGANEkBr/WjHyFR3xlE=", 0);
        receiver.onIsNewMsgResult(sessionId, isnew, extneeds);
    }

    //是否空闲: 发送队列和接收队列都为空闲. 没有消息阻塞.
    public boolean isIdle() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lSPrqYvxpK/IOkbhfPZdtui7CGq1gjpVH", 0);
        // Idle means both data-center collections are empty. For example, one entry in the wait
        // map and none in the wait list gives a sum of 1, so the method returns false.
        return (appInterface.getDataCenter().getWaitMsgMap().size() + appInterface.getDataCenter().getWaitMsgs().size()) == 0;
    }

    @Override
    public void onAllMsgsSendDone() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lSPrqYvxpK/J3hNMshsPl6nDSE0qStAh+ix8R45us2JM=", 0);
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "onAllMsgsSendDone...");
        sending = false;
        // The idle timeout is armed only when receiving has also finished and the network is
        // ready. The stop call must come first, because startApCloseTimer ignores the request
        // while an older timer is still set.
        if (!receiving && appInterface.getNetworkMgr().isNetworkReady()) {
            stopApCloseTimer();
            startApCloseTimer(appInterface.getDataCenter().getGlobalConfig().getApCloseTimeoutWhenIdle());
        }
    }

    @Override
    public void onAllMsgsReceiveDone() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lSPrqYvxpK/J3hNMshsPl6sDKNyVj9/ObnPTarTLdJWI=", 0);
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "onAllMsgsReceiveDone...");
        receiving = false;
        if (!sending && appInterface.getNetworkMgr().isNetworkReady()) {
            stopApCloseTimer();
            startApCloseTimer(appInterface.getDataCenter().getGlobalConfig().getApCloseTimeoutWhenIdle());
        }
    }

    @Override
    public void onAllMsgsSendDoneWhenRefuse() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lSPrqYvxpK/J3hNMshsPl6nDSE0qStAh+9Q5cdTu2Ux/scx43BsFpAw==", 0);
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "onAllMsgsSendDoneWhenRefuse...");
        sending = false;
        // Unlike the normal done path, a refusal frees the network at once instead of arming the
        // idle timer. It also clears apCreated, so the next AP creation counts as a first one.
        if (!receiving && appInterface.getNetworkMgr().isNetworkReady()) {
            stopApCloseTimer();
            apCreated = false;
            appInterface.getNetworkMgr().freeNetwork();
        }
    }

    @Override
    public void onApCreateSuc() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lSPrqYvxpK/LczpvLmc37fyZ4iMJeimg6", 0);
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "onApCreateSuc... mbApCreated:" + apCreated);
        // The timer with the full AP timeout is started on the first creation, or restarted when a
        // timer is already pending. If the AP is already marked created and no timer is running,
        // the notice is ignored.
        if (apCloseTimer != null || apCreated == false) { //first time.
            apCreated = true;
            stopApCloseTimer();
            startApCloseTimer(appInterface.getDataCenter().getGlobalConfig().getApCloseTimeout());
        }
    }

    @Override
    public void onApDisabled() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lSPrqYvxpK/Jfcb9ArqZ+b5Eo33I/Tsd7", 0);
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "onApDisabled...");
        apCreated = false;
        stopApCloseTimer();
    }

    public void onContactConnected(int selfIp, int peerIp, String remoteUin) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lSPrqYvxpK/J9BLjeFqt6ZUx2nEZZYNxoJjPoMT3hGimVX3W2n3SMTZ4rwPz+MVS9", 0);
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "onContatConnected... contact:" + remoteUin
                + " peerIp:" + QlinkNetworkUtil.intToIp(peerIp)
                + " localIp:" + QlinkNetworkUtil.intToIp(selfIp)
        );
        // A pending close is cancelled only when messages are waiting. The actual work for the
        // connected peer runs later on the engine thread.
        if (!isIdle()) { //send or recv.
            stopApCloseTimer();
        }
        QlinkEngine.postToEngineThread(new MessageSendTask(this, selfIp, peerIp, remoteUin));
    }

    private void startApCloseTimer(int timeout) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lSPrqYvxpK/KxaDCucWM8zhcOs3dj0lhgQUYydq56Ruw=", 0);
        if (apCloseTimer == null) {
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, " startApCloseTimer:" + timeout + "(s)");
            apCloseTimer = new Timer();
            // The timeout is in seconds and is converted to milliseconds for Timer.schedule, so 30
            // becomes 30000 ms. The task runs once.
            apCloseTimer.schedule(new ApCloseTimer(this), timeout * 1000);
        }
    }

    private void stopApCloseTimer() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lSPrqYvxpK/KepPk11XfaP/M2SIKh3dw1zFGxyq7KRQ0=", 0);
        if (apCloseTimer != null) {
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, " stopApCloseTimer");
            // Timer.cancel discards the scheduled task. A cancelled Timer cannot schedule again,
            // so nulling the field lets the next startApCloseTimer create a fresh one.
            apCloseTimer.cancel();
            apCloseTimer = null;
        }
    }
}
