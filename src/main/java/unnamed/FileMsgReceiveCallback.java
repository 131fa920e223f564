/*
 * Splits incoming file requests for a QlinkMessageReceiver and handles the peer cancelling a
 * transfer. onFileRequest drops a request whose sender uin is 0 or whose info is null, then builds
 * one single-file QlinkSendNbyFileInfo per listed file. A file whose fileSessionId is already in
 * the receiver's recent uins or pending map is skipped. Any other file is stored in the pending
 * map, reported to QQ through notifyQQ and followed by a live-keeper wake-up. onFileProgress acts
 * only on notify state 3: it cancels a received message, marks an unreceived one with status 123,
 * or fails the waiting transfer.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.messagemgr.QlinkMessageReceiver;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.core.signalmgr.QlinkSignalMgr$DefaultOnReceiveCallback;
import com.tencent.qlink.data.QlinkMessage;
import com.tencent.qlink.data.QlinkSendNbyFileInfo;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.QLAndQQStructDef;
import cooperation.qlink.QlinkReport;

import java.util.ArrayList;

public class FileMsgReceiveCallback extends QlinkSignalMgr$DefaultOnReceiveCallback {
    public FileMsgReceiveCallback(QlinkMessageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onFileRequest(int ip, short port, long fromUin, byte[] buffer, boolean fromNby, QlinkSendNbyFileInfo sfileInfo, long timestamp) {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaL0PgnzwVdwxKbCKpOwp++P5S6HVeDyDOPoaD0YGZMJ7ipjzhuEg0tGtTyW6/j6C6/JBSipHdPITU4Jg2IZihE8dKGLPkchQRkMKqc1A0zvtpW1Hgugja5JJJUfQrxZl3gKi64XD7XueA==",
                0);
        if (0 == fromUin) {
            QlinkAppUtil.Log.error("QlinkMessageReceiver", QlinkAppUtil.Log.LOG_NORMAL,
                    "onReceiveFileMsgs. param error. fromUin is 0. fromIp:" + QlinkNetworkUtil.intToIp(ip)
                            + " fromPort:" + port);
            return;
        }

        if (null == sfileInfo) {
            QlinkAppUtil.Log.error("QlinkMessageReceiver", QlinkAppUtil.Log.LOG_NORMAL,
                    "onReceiveFileMsgs. param error. sfileInfo is null. " + " fromUin:" + fromUin
                            + "fromIp:" + QlinkNetworkUtil.intToIp(ip) + " fromPort:" + port);
            return;
        }

        QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LOG_NORMAL,
                " onReceiveFileMsgs <- fromUin:" + fromUin + " fromIp:" + QlinkNetworkUtil.intToIp(ip)
                        + " fromPort:" + port + " " + sfileInfo.toString() + " fromNby:" + fromNby);

        //拆分消息
        for(int i = 0; i < sfileInfo.list.size(); i++) {
            // Each file gets its own copy of the header fields, with a list that holds just that
            // file. For example, a request listing 3 files yields 3 PendingFileMsg objects, each
            // with list size 1, so each file session is tracked and queried on its own.
            QlinkSendNbyFileInfo fileInfo = new QlinkSendNbyFileInfo();
            // The list elements are cast to QlinkMessage.FileInfo, so any other element type
            // throws ClassCastException.
            QlinkMessage.FileInfo msgFileInfo = (QlinkMessage.FileInfo)sfileInfo.list.get(i);
            fileInfo.touin = sfileInfo.touin;
            fileInfo.myip = sfileInfo.myip;
            fileInfo.myport = sfileInfo.myport;
            fileInfo.mywifissid = sfileInfo.mywifissid;
            fileInfo.msgSeq = sfileInfo.msgSeq;
            fileInfo.msgUid = sfileInfo.msgUid;
            fileInfo.msgTime = sfileInfo.msgTime;
            fileInfo.connApTimeout = sfileInfo.connApTimeout;
            fileInfo.preSharedKey = sfileInfo.preSharedKey;
            fileInfo.list.add(msgFileInfo);
            PendingFileMsg pendingFileMsg = new PendingFileMsg(receiver, ip, port, fromUin, fromNby, fileInfo, timestamp);

            //check duplicate
            if(QlinkMessageReceiver.getRecentUins(receiver).contains(msgFileInfo.fileSessionId)) {
                QlinkAppUtil.Log.warn("QlinkMessageReceiver", QlinkAppUtil.Log.LOG_ALERT,
                        "[" + msgFileInfo.fileSessionId + "] onReceiveFileMsgs. msg is duplicate; peerip:"
                                +QlinkNetworkUtil.intToIp(sfileInfo.myip)
                                +" peerport:" + sfileInfo.myport + " peerSsid:"+sfileInfo.mywifissid
                                +" mMsgSeq:" + sfileInfo.msgSeq + " mMsgUid:" +sfileInfo.msgUid
                                +" msgTime:" + sfileInfo.msgTime + " fromNby:" +fromNby + "fileInfo:"+msgFileInfo.toString());
                // continue skips only this file; the other files in the same request are still
                // processed.
                continue;
            }
            // A session already in the pending map is still waiting for its query answer, so a
            // repeat of it is dropped here rather than queried twice.
            if(QlinkMessageReceiver.getPendingRecvMsgInfo(receiver).containsKey(msgFileInfo.fileSessionId)) {
                QlinkAppUtil.Log.debug("QlinkMessageReceiver", QlinkAppUtil.Log.LOG_ALERT,
                        "[" + msgFileInfo.fileSessionId + "] onReceiveFileMsgs. msg is querying. so it is duplicate; fileInfo["
                                +msgFileInfo.toString());
                continue;
            }
            // The entry is stored before notifyQQ, so a repeat of this session that arrives while
            // the query is open is caught by the pending-map check above.
            QlinkMessageReceiver.getPendingRecvMsgInfo(receiver).put(msgFileInfo.fileSessionId, pendingFileMsg);
            //query if exist
            QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LOG_NORMAL,
                    "[" + msgFileInfo.fileSessionId + "] onReceiveFileMsgs.query if it's new msg, peerip:"
                            + QlinkNetworkUtil.intToIp(sfileInfo.myip)
                            + " peerport:" + sfileInfo.myport + " peerSsid:" + sfileInfo.mywifissid
                            + " mMsgSeq:" + sfileInfo.msgSeq + " mMsgUid:" + sfileInfo.msgUid
                            + " msgTime:" + sfileInfo.msgTime + " fromNby:" + fromNby + " fileinfo:{"+msgFileInfo.toString()+"}");

            // The argument order is the file session id first, then the sender uin as a string,
            // passed to notifyQQ with code 9.
            ArrayList<Object> args = new ArrayList<Object>();
            args.add(msgFileInfo.fileSessionId);
            args.add(String.valueOf(fromUin));
            QlinkProxyForQQ.getInstance().notifyQQ(9, args.toArray());

            this.receiver.appInterface.getEngine().getLiveKeeper().wakeUp();
        }
    }

    @Override
    public void onFileProgress(long id, long notifyType, int notifyState, int notifyErrCode) {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaL0PgnzwVdwxKbCKpOwp++P5S6HVeDyDOOv02leENFotp/m8Ez32PmovvXlm4XFZ1fUXjsG7bfGjq65dBOTCvAHLsIarWCOlUc=",
                0);
        if (0 == id) {
            QlinkAppUtil.Log.error("QlinkMessageReceiver", QlinkAppUtil.Log.LOG_NORMAL,
                    "[" + id + "] onRecvFileStateSync. state:" + notifyState);
            return;
        }
        // 3: the peer canceled sending
        if (3 == notifyState) {
            QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LOG_NORMAL,
                    "[" + id + "] peer cancel send");

            // The data center's received messages are checked first; if one is found, its transfer
            // is cancelled by id and file MD5, and control then reaches the callFailWaitTransMsg
            // call below.
            QlinkMessage message = this.receiver.appInterface.getDataCenter().getReceivedMessage(id);
            if (null != message) {
                this.receiver.appInterface.getFileTransProxy().cancelFile2(id, message.fileInfo.fileMd5);
            } else {
                QlinkAppUtil.Log.warn("QlinkMessageReceiver", QlinkAppUtil.Log.LOG_NORMAL,
                        "[" + id + "] peer cancel send. not find msg. ");
                // Fallback to the unreceived messages when no received message has this id.
                message = this.receiver.appInterface.getDataCenter().findUnreceivedMessageById(id);
                if (null != message) {
                    // The report is sent only when the status is not yet 123, so a second cancel
                    // for the same message is not reported again.
                    if (123 != message.getStatus()) {
                        int channel = QlinkReport.getReportChannel(message.channel);
                        QLAndQQStructDef.ReportNbFileFileRecvInfo r = new QLAndQQStructDef.ReportNbFileFileRecvInfo(false, -8, channel, message.fileInfo.fileSize, message.fileInfo.fileName, 0L, 0L, 0L, null, 0, String.valueOf(message.sessionId), message.remark, null, null);
                        QlinkMessageReceiver.callReportNbFileFileRecv(receiver, false, r);
                    }
                    QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LOG_NORMAL,
                            "[" + id + "] peer cancel send. is unrecv msg ");
                    // Status 123 marks the message, and the early return skips
                    // callFailWaitTransMsg for unreceived messages.
                    message.setStatus(123);
                    return;
                }
            }
            // This is reached after a received message was cancelled, or when neither lookup found
            // the id; it fails the waiting transfer with status 123 and code -8.
            QlinkMessageReceiver.callFailWaitTransMsg(receiver, id, 123, -8, 0);
        }
    }

    /**
     * The owning receiver, whose pending map, recent uins and appInterface all of the callbacks
     * here use.
     */
    final QlinkMessageReceiver receiver;
}
