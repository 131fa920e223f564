/*
 * Takes incoming file-transfer offers from peers, queues them per sender, and downloads the files
 * the user accepts. An offer is first held in pendingRecvMsgInfo. Once onIsNewMsgResult finds it
 * is new, onFileMsgsCome turns each file entry into an unreceived QlinkMessage in the data center
 * and starts a thumbnail fetch. Accepting a file (receiveFileMsg) registers the message in the
 * data center and in waitTransMsgs and requests a network link. A later link callback calls
 * resumeWaitTransMsgs, which starts every waiting download. Success and failure both end in
 * takeRecvMessage, whose notifyIfNoPending stops the transfer wait and tells the listener when
 * nothing is left.
 */
package com.tencent.qlink.core.messagemgr;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.core.network.QlinkWifiAP;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.data.QlinkMessage;
import com.tencent.qlink.data.QlinkMessage.FileInfo;
import com.tencent.qlink.data.QlinkSendNbyFileInfo;
import com.tencent.qlink.data.QlinkUsrProfile;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil.Log;
import com.tencent.qlink.util.QlinkUtil;

import cooperation.qlink.QLAndQQStructDef;
import cooperation.qlink.QlinkReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import unnamed.FileMsgReceiveCallback;
import unnamed.FileReceiveCallback;
import unnamed.PendingFileMsg;
import unnamed.ReceiverNetworkCallback;

/**
 * syncFileState, updateMsgStatus, getSpeed, buildExtraTransInfo and appInterface are not declared
 * in this class, so they come from QlinkMessageRsBase or its ancestors.
 */
public class QlinkMessageReceiver extends QlinkMessageRsBase {
    private static final String TAG2 = "QlinkMessageReceiver";
    /**
     * Offers waiting for a newness verdict, keyed by the sender uin as a Long. onIsNewMsgResult
     * removes the entry and stops the pending wait once the map is empty.
     */
    private Map pendingRecvMsgInfo = new HashMap();
    /**
     * Senders whose offers were judged new, most recent first. It is capped at MAX_RECV_LIST_SIZE
     * by dropping the tail, and the same uin can appear more than once.
     */
    private List recentUins = new ArrayList();
    private IReceiverCallBack receiverCallBack = null;
    private static final int MAX_RECV_LIST_SIZE = 30;
    /**
     * Written by saveThumbPath and read once by takeThumbPath. Both synchronize on this map
     * itself, so any other access must do the same.
     */
    private Map thumbPathMap = new HashMap();  // <sessionId, thumbPath>
    /**
     * Each of the three callback objects is built with this receiver and is registered with its
     * manager in the constructor.
     */
    private FileMsgReceiveCallback msgHandler = new FileMsgReceiveCallback(this);
    private FileReceiveCallback sessionHandler = new FileReceiveCallback(this);
    private ReceiverNetworkCallback connHandler = new ReceiverNetworkCallback(this);
    /**
     * Accepted messages whose download has not started yet. resumeWaitTransMsgs drains this map.
     * It is separate from the data center's wait map, which is what notifyIfNoPending checks.
     */
    private Map waitTransMsgs = new HashMap();  // <sessionId, QlinkMessage>
    /**
     * Sessions whose start report was sent. reportNbFileFileRecv uses it so a start is sent once
     * per session and an end only after a recorded start.
     */
    private HashSet reportedSessionIds = new HashSet();  // <sessionId>

    /**
     * Registration happens during construction, so the callbacks can fire as soon as the
     * constructor returns. Nothing in this class removes them again.
     */
    public QlinkMessageReceiver(QlinkAppInterface app) {
        super(app);
        app.getNetworkMgr().addRequestCallback(connHandler);
        app.getSignalMgr().addReceiveCallback(msgHandler);
        app.getFileTransProxy().setReceiveCallBack(sessionHandler);
    }

    /**
     * Returns the live map held by r, so callers can change the receiver's pending offers through
     * it.
     */
    public static Map getPendingRecvMsgInfo(QlinkMessageReceiver r) {
        return r.pendingRecvMsgInfo;
    }

    /**
     * Returns the live recent-sender list of r, the same object that onIsNewMsgResult updates.
     */
    public static List getRecentUins(QlinkMessageReceiver r) {
        return r.recentUins;
    }

    /**
     * The static call* helpers forward to private methods, letting code that holds a receiver
     * reference drive those steps.
     */
    public static void callResumeWaitTransMsgs(QlinkMessageReceiver r, int ip) {
        r.resumeWaitTransMsgs(ip);
    }

    public static void callSaveThumbPath(QlinkMessageReceiver r, long sessionId, String thumbPath) {
        r.saveThumbPath(sessionId, thumbPath);
    }

    public static void callOnFileRecvSuccess(QlinkMessageReceiver r, long sessionId, String path) {
        r.onFileRecvSuccess(sessionId, path);
    }

    public static void callFailWaitTransMsg(QlinkMessageReceiver r, long sessionId, int status, int errCode, int errType) {
        r.failWaitTransMsg(sessionId, status, errCode, errType);
    }

    public static void callFailAllWaitTransMsgs(QlinkMessageReceiver r, int errCode, int errType) {
        r.failAllWaitTransMsgs(errCode, errType);
    }

    public static void callReportNbFileFileRecv(QlinkMessageReceiver r, boolean start, QLAndQQStructDef.ReportNbFileFileRecvInfo info) {
        r.reportNbFileFileRecv(start, info);
    }

    /**
     * Only one listener is kept: a new call replaces the old one, and null turns off
     * onAllMsgsReceiveDone notifications.
     */
    public void setReceiverCallBack(IReceiverCallBack receiverCallBack) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaId0iRvxiJN7jAc7Pv6eUFYgDHEBYByZ22p1b+aP4NTKygCsqc0XkmJZqxD0Eu92yU=", 0);
        this.receiverCallBack = receiverCallBack;
    }

    /**
     * 当对方发送过来消息，如nbfile请求时触发
     */
    private void onFileMsgsCome(int fromIp, short fromPort, long fromUin, boolean fromNearBy, QlinkSendNbyFileInfo fileInfos,
                                String fromNick, long nowTimeS) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaJ1j7c5pr78QOmpBrvzzoBFr3gkP2UGl+TJBSipHdPITe9bNBGeoVy+5nWM8ZEhaJ8M9+tZcfAdd1tvyoWPqwy4ul7ZFE5ZCUK+IuM0ySPbBA==", 0);
        // A zero uin cannot key the data center or the reports, so the whole offer is dropped
        // before any contact is touched.
        if(0 == fromUin) {
            Log.e(TAG2, Log.MODULE, "onFileMsgsCome. param error");
            return;
        }

        Log.i(TAG2,Log.MODULE,"onFileMsgsCome <- fromUin[" + fromUin + "] fromIp[" + QlinkNetworkUtil.intToIp(fromIp) + "] "
                + "fromPort[" + fromPort + "] nick:"+fromNick +
                " peerip:" + QlinkNetworkUtil.intToIp(fileInfos.myip) +
                " peerport:" + fileInfos.myport +
                " peerSsid:" + fileInfos.mywifissid +
                " mMsgSeq:" + fileInfos.msgSeq +
                " mMsgUid:" + fileInfos.msgUid +
                " msgTime:" + fileInfos.msgTime +
                " fromNby:" + fromNearBy);


        String fromNbId = String.valueOf(fromUin);
        // Looks up or creates the sender's contact from the offer, using the decimal uin string as
        // its id. It also passes the sender's SSID, IP and port.
        QlinkContact contact = this.appInterface.getContactMgr().discoverContactOnMsgCome(
                fromNbId, fromNick, fileInfos.mywifissid, fromIp, fromPort);
        // 由于存在离线消息的可能，所以消息的链接信息要判断是否是优先的
        if(fromNearBy){
            if( contact.getAioMsgPeerIp() != 0
                    && contact.getNearbyPeerIp() != 0
                    && contact.getAioMsgPeerIp() != contact.getNearbyPeerIp()){
                Log.w(TAG2, Log.MODULE, "onFileMsgsCome. recv msg from nby. but aiomsg peerip != nby peerip");
                contact.ageNearbyInfo();
            }
        }else{
            long nowTime = MessageCache.getCurrentTime();
            // Both times are compared as numbers against 120. For example, now 1000 and msgTime
            // 870 give 130, which is over 120, so the aio info is aged. A msgTime of 0 skips the
            // check.
            if(fileInfos.msgTime != 0 && nowTime - fileInfos.msgTime > 120){
                Log.w(TAG2, Log.MODULE, "onFileMsgsCome. recv msg from svr. but is msg before 2 minutes");
                contact.ageAioMsgInfo();
            }
        }

        if(fileInfos.list != null && fileInfos.list.size() > 0) {
            // Each FileInfo in the offer becomes its own QlinkMessage, and all of them share the
            // offer's peer address, SSID, key and timing fields.
            for (FileInfo fi : (List<FileInfo>) fileInfos.list) {
                QlinkMessage qLinkMSG = new QlinkMessage();

                qLinkMSG.send = false;
                qLinkMSG.remark = String.valueOf(fromUin);
                qLinkMSG.sessionId = fi.fileSessionId;
                // The offer's msgSeq is kept in version and its msgUid in createTime.
                qLinkMSG.version = fileInfos.msgSeq;
                qLinkMSG.createTime = fileInfos.msgUid;
                qLinkMSG.msgTime = fileInfos.msgTime;
                qLinkMSG.fileInfo = fi.copy();
                qLinkMSG.peerIp = fileInfos.myip;
                qLinkMSG.peerPort = fileInfos.myport;
                qLinkMSG.wifiSsid = fileInfos.mywifissid;
                qLinkMSG.connApTimeout = fileInfos.connApTimeout;
                qLinkMSG.setForeConnAp(fileInfos.forceWifi != 0);
                qLinkMSG.preSharedKey = fileInfos.preSharedKey;
                // The channel records how the offer arrived: 8 for nearby and 4 otherwise.
                // QlinkReport.getReportChannel maps it for reports, and receiveFileMsgs passes it
                // on as source.
                if(fromNearBy){
                    qLinkMSG.setChannel(8);
                }else{
                    qLinkMSG.setChannel(4);
                }

                Log.i(TAG2, Log.MODULE, "[" + fi.fileSessionId + "] onFileMsgsCome. add a UnRecvice Message. "
                        + "contact:" + fromUin + "nick:" + fromNick + "] fromIp[" + QlinkNetworkUtil.intToIp(fromIp)
                        + "] fromPort[" + fromPort + "] nick:" + fromNick +
                        " peerip:" + QlinkNetworkUtil.intToIp(fileInfos.myip) +
                        " peerport:" + fileInfos.myport +
                        " peerSsid:" + fileInfos.mywifissid +
                        " mMsgSeq:" + fileInfos.msgSeq +
                        " mMsgUid:" + fileInfos.msgUid +
                        " msgTime:" + fileInfos.msgTime +
                        " fromNby:" + fromNearBy +
                        " connApTimeout:" + fileInfos.connApTimeout +
                        " fileInfo:" + fi.toString());
                // Queued under the sender's uin string, which is the key that getRecvMsgs,
                // receiveFileMsgs and refuseUnrecvFileMsgs later use.
                this.appInterface.getDataCenter().addUnreceivedMessage(""+fromUin, qLinkMSG);
                // A thumbnail is fetched only when the sender IP is known and a thumbnail URL
                // exists. The URL host is rewritten to fromIp, and sendRecvFileUrl also requires
                // the contact's peer IP to be nonzero.
                if(fromIp != 0 && qLinkMSG.fileInfo.thumbUrl != null && qLinkMSG.fileInfo.thumbUrl.length() > 0) {
                    String surl = this.appInterface.getFileTransProxy().replaceFromIp(qLinkMSG.fileInfo.thumbUrl, fromIp);
                    sendRecvFileUrl(surl, qLinkMSG.fileInfo.thumbMd5, qLinkMSG.fileInfo.fileName, qLinkMSG.fileInfo.fileSessionId,
                            contact.getPeerIp());
                }
                // The UI and the live keeper are notified once per file entry, not once per offer.
                appInterface.getEngine().notifyUi(6, new Object[]{String.valueOf(fromUin)});
                appInterface.getEngine().getLiveKeeper().notifyFileMsgs();  // 通知收到消息
                int errType = QlinkReport.getReportChannel(qLinkMSG.channel);
                QLAndQQStructDef.ReportNbFileFileRecvInfo rptData = new QLAndQQStructDef.ReportNbFileFileRecvInfo(
                        true, 1, errType,fi.fileSize,fi.fileName,0L,0L,0L,
                        null,0, fi.fileSessionId + "",
                        qLinkMSG.remark, null, null);
                // Records the session as start-reported, so a second offer carrying the same
                // fileSessionId does not send another start report.
                reportNbFileFileRecv(true, rptData);
            }
        } else {
            Log.i(TAG2, Log.MODULE, "onFileMsgsCome. no any fileinfo. contact:" + fromUin );
        }
    }

    public void onIsNewMsgResult(long uin, boolean isNew,
            QLAndQQStructDef.QQ2QlNeedDataOfMsg data) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaK39V8/0DXdGnjZICYt6gt3f3Fyq8cKW/TvWzQRnqFcvoveGza1NH9P8yzcU2/K5EtPcrCG8x724w==", 0);
        // The entry is removed and the emptiness check runs before validation. The pending wait
        // therefore stops even when the result is for an unknown uin or a duplicate.
        PendingFileMsg info = (PendingFileMsg) pendingRecvMsgInfo.remove(uin);

        if(pendingRecvMsgInfo.size()==0){
            this.appInterface.getEngine().getLiveKeeper().stopPendingWait();
        }

        if (info == null) {
            Log.e(TAG2, Log.MODULE, "[" + uin + "] onIsNewMsgResult.mMapReceiveMsgInfo do not have the key");
            return;
        }

        if (!isNew) {
            Log.i(TAG2, Log.MODULE, "[" + uin + "] onIsNewMsgResult. msg is duplicate");
            return;
        }

        // Example: with 30 uins stored, adding one gives 31, and remove(30) drops the oldest, so
        // the size stays at 30.
        recentUins.add(0, uin);
        if (recentUins.size() > MAX_RECV_LIST_SIZE) {
            recentUins.remove(MAX_RECV_LIST_SIZE);
        }

        String nick = null;
        if(data != null){
            // The nick from data is used only when its strUin matches the pending uin as text,
            // ignoring case. Otherwise onFileMsgsCome gets a null nick.
            if(String.valueOf(info.uin).equalsIgnoreCase(data.strUin)){
                nick = data.strNick;
            }
        }
        this.onFileMsgsCome(info.ip, info.port, info.uin, info.fromNby,
                info.fileInfo, nick, info.timestamp);
    }

	public boolean hasRecvableFileMsg(String contact) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaLXQquuvDnt5dZqBzflsNB0k71UmG+XQsYRNNFWERzQNLF8A61VAVPB", 0);
        // Only the first queued message is judged. The result is true only when it has no peer IP
        // and has a non-empty SSID. A nonzero peer IP, or an SSID that is empty or null, gives
        // false.
        List fileMsgList = this.appInterface.getDataCenter().getRecvMsgs(contact);
        if(fileMsgList.size() > 0){
            QlinkMessage msg = (QlinkMessage)fileMsgList.get(0);
            if(msg.getPeerIp() != 0){
                return false;
            }
            if(msg.getWifiSsid()!=null && msg.getWifiSsid().length()>0){
                return true;
            }
        }

        return false;
    }

    public void receiveFileMsgs(String uin) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaLq1dwLy5D6Mpbup9E2M5SUXiZd2ZyBudITUR34QQr3CQqLrhcPte54", 0);
        // Every queued message for this uin is handed to the proxy with notifyQQ(2, ...). Then the
        // whole queue is removed from the data center.
        List fileMsgList = this.appInterface.getDataCenter().getRecvMsgs(uin);
        if (fileMsgList!=null && fileMsgList.size() > 0) {
            for(int i = 0; i < fileMsgList.size(); i++) {
                QlinkMessage message = (QlinkMessage)fileMsgList.get(i);
                QLAndQQStructDef.Ql2QQRecvFileInfo fileInfo = new QLAndQQStructDef.Ql2QQRecvFileInfo();
                // Status 123 messages are still passed on, but marked failed with errCode -2.
                if(message.getStatus() == 123){
                    fileInfo.errCode = -2;
                    fileInfo.failed = true;
                }
                // Consumes the saved thumbnail path. It is null if the thumbnail has not arrived,
                // and a path saved later for this session is never read here.
                String thumbPath = takeThumbPath(message.fileInfo.fileSessionId);
                fileInfo.filename = message.fileInfo.fileName;
                fileInfo.filesize = message.fileInfo.fileSize;
                fileInfo.fileinfo.fileName = message.fileInfo.fileName;
                fileInfo.fileinfo.fileSize = message.fileInfo.fileSize;
                fileInfo.fileinfo.url = message.fileInfo.url;
                fileInfo.fileinfo.fileMd5 = message.fileInfo.fileMd5;
                fileInfo.fileinfo.thumbMd5 = message.fileInfo.thumbMd5;
                fileInfo.fileinfo.thumbUrl = message.fileInfo.thumbUrl;
                fileInfo.fileinfo.thumPath = thumbPath;
                fileInfo.fileinfo.fileSessionId = message.fileInfo.fileSessionId;
                fileInfo.fileinfo.fileTimeout = message.fileInfo.fileTimeout;
                fileInfo.peerIp = message.peerIp;
                fileInfo.peerPort = message.peerPort;
                fileInfo.ssid = message.wifiSsid;
                fileInfo.source = message.channel;
                fileInfo.preSharedKey = message.preSharedKey;
                // Only the final index is flagged. With three messages, only i = 2 gets isLastMsg.
                if (fileMsgList.size()-1 == i) { // 是否最后一个消息
                    fileInfo.isLastMsg = true;
                }
                fileInfo.connApTimeout = message.connApTimeout;
                fileInfo.forceConnAp = message.isForeConnAp();
                Log.i(TAG2, Log.MODULE, "[" + message.fileInfo.fileSessionId + "] receiveFileMsgs. filename:"
                        + fileInfo.filename + " thumbPath:" + thumbPath);
                QlinkProxyForQQ.getInstance().notifyQQ(2, new Object[]{String.valueOf(uin), fileInfo});
                // Drops the session's start-report mark. After this, an end report for the same
                // session is skipped by reportNbFileFileRecv.
                clearReportedSession(message.fileInfo.fileSessionId);
            }
            // Removal waits until every message has been sent to the proxy, so the loop's index
            // and isLastMsg stay valid.
            this.appInterface.getDataCenter().removeRecvMsgs(uin);
        } else {
            Log.w(TAG2, Log.MODULE, "receiveFileMsgs. no find any file from " + uin);
        }

        // The live keeper's file-message wait stops only when no sender has queued messages left.
        Map contactList = this.appInterface.getDataCenter().getRecvMsgMap();
        if(contactList == null || contactList.size() == 0){
            appInterface.getEngine().getLiveKeeper().stopFileMsgWait();
        }
    }

    public void refuseUnrecvFileMsgs(String uin) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaL+9iyoGjU1CN5Nxwl2YULsui2JzalVoMBO7+O9KImT/54rwPz+MVS9", 0);
        List recvList = this.appInterface.getDataCenter().getRecvMsgs(uin);
        if(recvList != null && recvList.size() > 0) {
            for(Object obj : recvList) {
                QlinkMessage msg = (QlinkMessage)obj;
                // A status 123 message gets no state sync and no end report, yet it is still
                // removed with the rest of the list below.
                if(msg.getStatus() == 123) {
                    Log.e(TAG2, Log.MODULE, "[" + msg.fileInfo.fileSessionId + "] refuseUnrecvFileMsgs. but is be cancel send."
                            + "contact " + uin);
                    continue;
                }
                if(msg.fileInfo != null) {
                    // Tells the peer side the file was refused, using state 5.
                    syncFileState(uin, msg.fileInfo.fileSessionId, 5, msg, 0);
                } else {
                    Log.e(TAG2, Log.MODULE, "refuseUnrecvFileMsgs. not msg fileinfo. contact " + uin);
                }
                int errType = QlinkReport.getReportChannel(msg.channel);
                QLAndQQStructDef.ReportNbFileFileRecvInfo rptData = new QLAndQQStructDef.ReportNbFileFileRecvInfo(
                        true, -9,errType, msg.fileInfo.fileSize,msg.fileInfo.fileName,0L,0L,0L,
                        null,0, msg.sessionId + "", msg.remark,null, null);
                // Sends an end report only if a start was recorded for this session. A second
                // refusal of the same session sends nothing.
                reportNbFileFileRecv(false, rptData);
            }
            // The whole list for the uin goes from the data center, including the skipped status
            // 123 entries.
            this.appInterface.getDataCenter().removeRecvMsgs(uin);

        } else {
            Log.w(TAG2, Log.MODULE, "refuseUnrecvFileMsgs. no find any file from " + uin);
        }

        Map fileMsgList = this.appInterface.getDataCenter().getRecvMsgMap();
        if(fileMsgList == null || fileMsgList.size() == 0){
            appInterface.getEngine().getLiveKeeper().stopFileMsgWait();
        }
    }

	public void receiveFileMsg(String contact, QLAndQQStructDef.QQ2QlRecvFileInfo info) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaLq1dwLy5D6Mhr37K2udK0cJg/Ag7fu4yl8QHolbNUfnPMs3FNvyuRLT3KwhvMe9uM=", 0);

		// Bad input here has no session to fail, but notifyIfNoPending still runs so the listener
		// learns when nothing is in flight.
		if (contact == null
				|| info==null || info.fileinfo==null) {
			Log.e(TAG2, Log.MODULE, "receiveFileMsg param error");
            notifyIfNoPending();
			return;
		}
		// A zero session id or a missing URL or MD5 fails the session with status 122 and error
		// -310. Then state 2 is synced, even though the message was never registered.
		if ( 0==info.sessionid
                || info.fileinfo.url == null
                || info.fileinfo.fileMd5==null) {
			Log.e(TAG2, Log.MODULE, "["+info.sessionid+"] receiveFileMsg.fileinfo error:" + contact);
			failWaitTransMsg(info.sessionid, 122, -310, 0);
			syncFileState(contact, info.sessionid, 2, null, -310);
            notifyIfNoPending();
			return;
		}

		// Read before this message is registered, so it reflects the manager's state before this
		// request.
		boolean isAllowApAccesWhenRunning  = this.appInterface.getMessageMgr().isIdle();

		QlinkMessage msg = new QlinkMessage();
		msg.setSessionId(info.sessionid);
		msg.setSend(false);
		msg.setPeerIp(info.peerIp);
		msg.setPeerPort(info.peerPort);
		msg.setWifiSsid(info.ssid);
		msg.setRemark(contact);
		msg.setChannel(info.source);
        msg.setConnApTimeout(info.connApTimeout);
        msg.setForeConnAp(info.forceConnAp);
        msg.setPreSharedKey(info.preSharedKey);

		FileInfo fileInfo = new FileInfo();
		fileInfo.setFileName(info.fileinfo.fileName);
		fileInfo.setFileSize(info.fileinfo.fileSize);
		fileInfo.setUrl(info.fileinfo.url);
		fileInfo.setFileMd5(info.fileinfo.fileMd5);
		fileInfo.setThumbMd5(info.fileinfo.thumbMd5);
		fileInfo.setThumbUrl(info.fileinfo.thumbUrl);
		fileInfo.setFileSessionId(info.fileinfo.fileSessionId);
		fileInfo.setFileTimeout(info.fileinfo.fileTimeout);
		msg.setFileInfo(fileInfo);

		// Registration in both the data center and waitTransMsgs happens before the network
		// request. A failure from that request can then find and remove the message through
		// failWaitTransMsg.
		this.appInterface.getDataCenter().addReceivedMessage(msg);
		this.appInterface.getEngine().getLiveKeeper().startTransWait();
        addWaitTransMsg(msg);
		Log.i(TAG2, Log.MODULE, "["+info.sessionid+"] receiveFileMsg...fileInfo:{" + msg.fileInfo.toString() + "}");

		int ret = 0;
        // 7: no link yet, 2: link through the peer's ssid, 0: link by the peer's ip
        int linkType = 7;
        String peerSSID = msg.getWifiSsid();
        String peerPsk = msg.getPreSharedKey();
        int ssidTimeOut = msg.getConnApTimeout();

        // An SSID wins over a peer IP. Example: empty SSID and nonzero IP give linkType 0. Both
        // missing leave 7 with ret -309, so requestNetworkForRecv is never called.
        if(peerSSID != null && peerSSID.length() > 0){
            linkType = 2;
        } else {
            if(msg.getPeerIp() != 0) {
                linkType = 0;
            } else {
                Log.e(TAG2, Log.MODULE, "["+info.sessionid+"] receiveFileMsg. but do not konw how to link peer");
                ret = -309;
            }
        }
		if ((2 == linkType
				|| this.appInterface.getNetworkMgr().isNetworkConnected())){
			// remark holds the contact string, which must parse as a long. A non-numeric contact
			// makes Long.valueOf throw NumberFormatException here.
			msg.setLastSeen(Long.valueOf(msg.remark));
		} else {
            if (QlinkWifiAP.isWifiApEnabled()) {
                // With no link and no connected network, the local uin is recorded when this
                // device's access point is on.
                msg.setLastSeen(this.appInterface.getLongAccountUin());
            }
		}
		QlinkContact qlinkContact = this.appInterface.getDataCenter().getContact(msg.remark);
		if(qlinkContact != null){
            // If neither branch above set lastSeen, the contact's AP owner fills it in.
            if(0 == msg.getLastSeen()){
                msg.setLastSeen(qlinkContact.getApOwner());
            }

            if(qlinkContact.getUsrExtraInfo() != null) {
                msg.setUsrAbility(qlinkContact.getUsrExtraInfo().getAbility());
            }
        }

		if (0 == ret){
            ret = this.appInterface.getNetworkMgr().requestNetworkForRecv(linkType, contact, peerSSID, peerPsk, ssidTimeOut, isAllowApAccesWhenRunning);
		}

		// A nonzero code from either link choice or the network request fails the session with
		// status 122 and syncs state 2 with that code.
		if(0 != ret) {
			failWaitTransMsg(info.sessionid, 122, ret, 0);
			syncFileState(contact, info.sessionid, 2, msg, ret);
		}
	}

	public void cancelRecvFile(String contact, long sessionId, String fileTransToken) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaJmf3QZ514L9ACB0NWHQcgM+Bt663g7CC2boBne3qMWwhozx9govtySLsIarWCOlUc=", 0);
		// If the data center no longer holds the session (unknown, finished or already failed),
		// nothing is cancelled or synced.
		QlinkMessage msg = this.appInterface.getDataCenter().removeReceivedMessage(sessionId);
		if(msg != null) {
			Log.i(TAG2, Log.MODULE, "["+sessionId+"] cancel recv File...contact:" +contact);
			this.appInterface.getFileTransProxy().cancelFile2(sessionId, fileTransToken);
			syncFileState(contact, sessionId, 4, msg, 0);
            // Also drops the session from the wait map and may fire onAllMsgsReceiveDone.
            takeRecvMessage(sessionId);
		}
	}

	private void resumeWaitTransMsgs(int ip) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaLq1dwLy5D6MtF2sChQ6x7J/1zHe24eaPxDbn9sRH4OsA==", 0);
        List msgs = new ArrayList();
        // The messages are copied and the map cleared under the lock, and the downloads start
        // outside it. receiveFile's failure path removes entries from waitTransMsgs, which would
        // break an iteration over the live map.
        synchronized(waitTransMsgs){
            for(Object ob : waitTransMsgs.values()){
                QlinkMessage msg = (QlinkMessage)ob;
                msgs.add(msg);
            }
            clearWaitTransMsgs();
        }

        for(Object ob : msgs){
            QlinkMessage msg = (QlinkMessage)ob;
            // Every message gets the same ip. A 0 makes receiveFile fall back to each message's
            // own peer IP.
            receiveFile(ip, msg);
        }
    }

	private void receiveFile(int ip, QlinkMessage msg) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaLq1dwLy5D6Mhr37K2udK0cpUFys0p57D4A3IWUD11F7Zeh6KyAmFYg", 0);
        int ret = 0;
        if(msg == null){
            Log.e(TAG2, Log.MODULE, "receiveFile. msg or contact=null:");
            return ;
        }

        if (ip == 0) {
            ip = msg.getPeerIp();
        }

        String savePath = "";

        if (ip != 0) {
            savePath = QlinkUtil.getTmpSavePath(msg.fileInfo.fileName);
            // The URL host is replaced with the chosen IP, and that IP is stored as the message
            // priority.
            String surl = this.appInterface.getFileTransProxy().replaceFromIp(msg.fileInfo.url, ip);
            msg.fileInfo.url = surl;
            msg.setPriority(ip);
            Log.i(TAG2, Log.MODULE, "["+msg.sessionId+"] receiveFile. start recvfile..."
                    + "url:" + surl +" surl:" + msg.fileInfo.url +" tmp savePath:" + savePath
                    + " md5:" + msg.fileInfo.fileMd5 + " peerIp:" + QlinkNetworkUtil.intToIp(ip));

            msg.fileInfo.url = surl;
            // A false return from recvFile2 means the transfer never started, giving -300. A true
            // return leaves completion to the later success or failure callbacks.
            if (false == this.appInterface.getFileTransProxy().recvFile2(msg.fileInfo.url, savePath, msg.fileInfo.fileMd5, msg.sessionId)) {
                Log.e(TAG2, Log.MODULE, "["+msg.sessionId+"] receiveFile.jni recvfile failed. surl:" + surl);
                ret = -300;
            }
        } else {
            Log.e(TAG2, Log.MODULE, "["+msg.sessionId+"] receiveFile failed peerIp = 0");
            ret = -301;
        }

        // Either error code fails the session through takeRecvMessage and syncs state 2 to the
        // sender.
        if (0 != ret) {
            failWaitTransMsg(msg.sessionId, 122, ret, 0);
            syncFileState(msg.getRemark(), msg.sessionId, 2, msg, ret);
        }
	}

    public void onRecvStatusChanged(int status, int peerip, String token) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaKd8DsBhOu09nfbVRtQZfTP3XO56NBMAI/T1rh+AhCcRi96X6AwMl6N", 0);
        // Every status value resumes all waiting messages using peerip. status and token are not
        // read.
        resumeWaitTransMsgs(peerip);
    }

    private void sendRecvFileUrl(String surl, String thumbMd5, String filename, long fileSessionId, int peerIp) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaLcONzTsmIkLNDL8QnaHoZDSWKdHkiwZezJOWezBrUAeQfanAZqIuwSQ24gPMDtiWWeK8D8/jFUvQ==", 0);
        // Requires a nonzero peer IP and a non-empty URL. The local thumbnail path is derived from
        // the file name alone.
        if(0 != peerIp && surl != null && surl.length() > 0) {
            String thumbSavePath = QlinkUtil.getThumbPath(this.appInterface.getApplication().getApplicationContext(), filename);
            appInterface.getFileTransProxy().fetchThumb(surl, thumbSavePath, thumbMd5, fileSessionId);
        }
    }

    private void saveThumbPath(long sessionId, String thumbPath) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaJLWtN40cgzo4yKQMZOKg6+0A4kxiXYMIgaM8fYKL7cki7CGq1gjpVH", 0);
        synchronized(thumbPathMap){
            // A second save for the same session overwrites the first path.
            thumbPathMap.put(sessionId, thumbPath);
        }
    }

    private void onFileRecvSuccess(long sessionId, String path) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaLuUJlctDg2FdPLJTOxbNKnGjPH2Ci+3JIuwhqtYI6VRw==", 0);
        // Taking the message first removes it from both wait collections. The listener may then be
        // told before the success notice below goes out.
        QlinkMessage message = takeRecvMessage(sessionId);
        int avExeSpeed = 0;
        int inSpeed = 0;
        int outSpeed = 0;
        // When the session is no longer held, the speeds stay 0 and buildExtraTransInfo receives
        // null.
        if(message != null){
            avExeSpeed = this.getSpeed(message);
            inSpeed = message.getInSpeed();
            outSpeed = message.getOutSpeed();
        }

        QLAndQQStructDef.Ql2QQExtraTransInfo extraTransInfo = buildExtraTransInfo(message);
        Log.i(TAG2, Log.MODULE, "["+sessionId+"] sucMsg. path:" + path + " pjSpeed:" + avExeSpeed
                + " inSpeed" + inSpeed + " outSpeed" + outSpeed + " etinfo:" + extraTransInfo.toString());
        // notifyQQ(5, ...) reports the result with success true, error 0, the saved path and the
        // three speeds.
        QlinkProxyForQQ.getInstance().notifyQQ(5,
                new Object[]{sessionId, true, 0, path, false, avExeSpeed, inSpeed, outSpeed, extraTransInfo});
    }

    private void failWaitTransMsg(long sessionId, int status, int errCode, int errType) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaIqodUjEy4NnnrMZ8UKQA9BlnBbVzlty0NI9D+51Y+F4A==", 0);
        // Removes the session from both wait collections before updating its status. The message
        // passed on is null when the data center did not hold it.
        QlinkMessage message = takeRecvMessage(sessionId);
        updateMsgStatus(message, status, errCode, errType);
    }

    private void failAllWaitTransMsgs(int errCode, int errType) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaIqodUjEy4NnvLN+npIIDZT7qyTYjP0Zp2eK8D8/jFUvQ==", 0);
        Map map = this.appInterface.getDataCenter().getWaitMsgMap();
        // Walks the data center's wait map, not waitTransMsgs, marking each message with status
        // 122 and the given codes.
        for(Object ob : map.values()){
            QlinkMessage msg = (QlinkMessage)ob;
            updateMsgStatus(msg, 122, errCode, errType);
        }
        // Both wait collections are cleared before the idle check, so onAllMsgsReceiveDone fires after a bulk
        // failure.
        this.appInterface.getDataCenter().clearReceivedMessages();
        clearWaitTransMsgs();
        notifyIfNoPending();
    }

    private QlinkMessage takeRecvMessage(long sessionId) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaIrNqD/+jCUxRTc0HQUnBwUX9BqrmETGkIuwhqtYI6VRw==", 0);
        // Removed from both the data center and the wait map before notifyIfNoPending checks for
        // emptiness, so the last taken message can trigger onAllMsgsReceiveDone.
        QlinkMessage msg = this.appInterface.getDataCenter().removeReceivedMessage(sessionId);
        removeWaitTransMsg(sessionId);
        notifyIfNoPending();
        // Returns null when the data center no longer holds the session. The wait-map removal and
        // the notification still happen.
        return msg;
	}

    private void notifyIfNoPending(){
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaIWCPcmfmRTsbzUduqqvU1GnPTarTLdJWI=", 0);
        // Emptiness is judged from the data center wait map, not waitTransMsgs. onAllMsgsReceiveDone fires on
        // every call while that map is empty, not just once.
        Map map = this.appInterface.getDataCenter().getWaitMsgMap();
        if(map == null || map.size() == 0){
            appInterface.getEngine().getLiveKeeper().stopTransWait();
            if(receiverCallBack != null) {
                receiverCallBack.onAllMsgsReceiveDone();
            }
        }
    }

    private void clearReportedSession(long sessionId) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaI21mPuVNVdNGV0rr5w1a7sMaYX0p6Lfz/eG7eFJ2NwtpNaHeioQnAk+YiZFqT5l3U=", 0);
        synchronized (reportedSessionIds){
            Log.i(TAG2, Log.MODULE, "[QL_REPORT] [" + sessionId + "] reportNbFileFileRecvToTossQQHandle -> QQ!");
            // Only removes the start-report mark; no report is sent from here.
            reportedSessionIds.remove(sessionId);
        }
    }

    private String takeThumbPath(long sessionId) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaIgm71IvhYquXlI0buXmDfSehL5+Fx65mj5iJkWpPmXdQ==", 0);
        synchronized(thumbPathMap){
            // One-shot read: the path is removed, so a second call for the same session returns
            // null.
            String thumbPath = (String)thumbPathMap.remove(sessionId);
            return thumbPath;
        }
    }

    private void addWaitTransMsg(QlinkMessage message){
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaIY/jCgeVh11iR5qJdJzb2MI+iJk2Qmqt0A3IWUD11F7Zeh6KyAmFYg", 0);
        if(message == null){
            Log.e(TAG2, Log.MODULE, "addWaitTransMsg param=null");
            return;
        }

        synchronized(waitTransMsgs){

            Log.i(TAG2, Log.MODULE, "[" + message.getSessionId() + "] addWaitTransMsg. ");
            // Keyed by session id, so adding a message with an existing id replaces the earlier
            // one.
            waitTransMsgs.put(message.getSessionId(), message);
        }
    }

    private void removeWaitTransMsg(long sessionId){
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaIrNqD/+jCUxeywi/rFvCdrMQxD/YQ0Uyn5iJkWpPmXdQ==", 0);
        synchronized(waitTransMsgs){
            Log.w(TAG2, Log.MODULE, "[" + sessionId + "] removeWaitTransMsg. ");
            waitTransMsgs.remove(sessionId);
        }
    }

    private void clearWaitTransMsgs(){
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaLnXVgob2GW9M2JbMjiKl9wnuZJcIaDC+CeK8D8/jFUvQ==", 0);
        synchronized(waitTransMsgs){
            Log.e(TAG2, Log.MODULE, "clearWaitTransMsgs");
            waitTransMsgs.clear();
        }
    }

    private void reportNbFileFileRecv(boolean start,
                                      QLAndQQStructDef.ReportNbFileFileRecvInfo data) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaI21mPuVNVdNGV0rr5w1a7sMaYX0p6Lfz8pZ8+X65g1uiofRapwZeL1l9eqNubWivlWJu6pU07FKfuu3GOv0p5Y", 0);
        // A null data or sessionid cannot be tracked, so no report is sent.
        if(data==null || data.sessionid==null){
            Log.e(TAG2, Log.MODULE, "[QL_REPORT] reportNbFileFileRecv. data=null");
            return;
        }
        // sessionid is a decimal string built from the session id. A non-numeric value makes
        // Long.valueOf throw NumberFormatException.
        long sessionId = Long.valueOf(data.sessionid);
        Log.i(TAG2, Log.MODULE, "[QL_REPORT] [" + sessionId + "] reportNbFileFileRecv. start:" + start);
        synchronized (reportedSessionIds){
            // Example for session 42: start adds 42 and reports; another start is skipped; end
            // removes 42 and reports; another end is skipped.
            if(start){
                if(reportedSessionIds.contains(sessionId)){
                    Log.w(TAG2, Log.MODULE, "[QL_REPORT] [" + sessionId + "] reportNbFileFileRecv start. but had report start!");
                    return;
                }
                reportedSessionIds.add(sessionId);
            }else{
                if(!reportedSessionIds.remove(sessionId)){
                    Log.w(TAG2, Log.MODULE, "[QL_REPORT] [" + sessionId + "] reportNbFileFileRecv end. but had report end!");
                    return;
                }
            }
        }
        // The report goes out after the lock is released, so the set's monitor is not held while
        // reporting.
        QlinkUtil.report(data);
    }

    /** Hears when the receiver has no more files to fetch. */
    public interface IReceiverCallBack {
        void onAllMsgsReceiveDone();
    }
}
