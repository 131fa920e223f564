/*
 * Handles transfer callbacks for incoming files and thumbnails, mapping each one onto the received
 * QlinkMessage that the receiver's data center finds by uniseq. Start records the start time and
 * resume offset and sets status 112. Progress updates the end position and the fractional progress
 * and forwards them to QQ as notification 4. Done either reports failure through
 * callFailWaitTransMsg (status 122) and syncFileState, or moves the temp file to the receive path
 * and reports success. For messages with a nonzero priority, collectNbyInfoOnFileTrans runs on
 * start, on successful done, and at most every 5000 ms during progress.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.qlink.core.messagemgr.QlinkFileTransProxy.IReceicveCallBack;
import com.tencent.qlink.core.messagemgr.QlinkMessageReceiver;
import com.tencent.qlink.data.QlinkMessage;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;

import java.io.File;

public class FileReceiveCallback implements IReceicveCallBack {
    /**
     * The receiver's appInterface supplies the data center and the contact manager, and its static
     * helpers report failure and success.
     */
    final QlinkMessageReceiver receiver;

    public FileReceiveCallback(QlinkMessageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onRecvStart(long uniseq, String url, long resumeOffset, long totalLen) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaL0PgnzwVdwxBkDYc2ZaqLGV/w+l37EmKoE7bE/sBUfGaj4ds4gwINvWqft5aq3bbnJOWezBrUAeQ5zNYiRcPDbs0ZcQO5+cBs=",
                0);
        QlinkAppUtil.Log.info(
                "QlinkMessageReceiver",
                QlinkAppUtil.Log.DEFAULT_MODE,
                "[" + uniseq + "] onRecvStart. dwResume:" + resumeOffset + " uTotallen:"
                        + totalLen + " url:" + url);
        QlinkMessage msg = this.receiver.appInterface.getDataCenter().getReceivedMessage(uniseq);
        if (msg != null) {
            // Setting lastCTime here makes onRecvProgress wait 5000 ms from the start before its
            // next collectNbyInfoOnFileTrans call.
            if (msg.getPriority() != 0) {
                msg.setLastCTime(System.currentTimeMillis());
                this.receiver.appInterface.getContactMgr().collectNbyInfoOnFileTrans(msg.remark, msg.getPriority(), (short) 0);
            }
            msg.setTransStartTime(System.currentTimeMillis());
            msg.setTransStartPos(resumeOffset);
            // The status moves to 112 only after the start time and start position are stored.
            this.receiver.updateMsgStatus(msg, 112, 0, 0);
            return;
        }
        // A uniseq with no received message is only logged; no status changes.
        QlinkAppUtil.Log.error("QlinkMessageReceiver", QlinkAppUtil.Log.DEFAULT_MODE, "[" + uniseq
                + "] onRecvStart. not find msg. url:" + url);
    }

    @Override
    public void onRecvDone(
            long uniseq, String url, boolean successed, int errCode, String path,
            int uSpeed_Byte_In, int uSpeed_Byte_Out) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaL0PgnzwVdwxBkDYc2ZaqLGV/w+l37EmKoE7bE/sBUfGcilfdXcEXjyofnqtubL4lsH2pwGaiLsEnShiz5HIUEZbt5H0f31imX6bok5rZgafzek9CUA2W9D",
                0);
        QlinkAppUtil.Log.info(
                "QlinkMessageReceiver",
                QlinkAppUtil.Log.DEFAULT_MODE,
                "[" + uniseq + "] onRecvDone. path:" + path + " successed:" + successed
                        + " errCode:" + errCode + " uSpeed_Byte_In:" + uSpeed_Byte_In
                        + " uSpeed_Byte_Out:" + uSpeed_Byte_Out + " url:" + url);
        QlinkMessage msg = this.receiver.appInterface.getDataCenter().getReceivedMessage(uniseq);
        if (msg != null) {
            msg.setInSpeed(uSpeed_Byte_In);
            msg.setOutSpeed(uSpeed_Byte_Out);
            // A transfer failure passes errCode raw to callFailWaitTransMsg with -311, and shifted
            // by 600 to syncFileState; for example, errCode 605 gives 5.
            if (!successed || path == null) {
                QlinkMessageReceiver.callFailWaitTransMsg(this.receiver, uniseq, 122,
                        -311, errCode);
                this.receiver.syncFileState(msg.remark, uniseq, 2, msg, errCode - 600);
            } else {
                long j;
                // Success sets the end position to the full file size, not to the last progress
                // value.
                msg.setTransEndPos(msg.fileInfo.fileSize);
                if (msg.getPriority() != 0) {
                    this.receiver.appInterface.getContactMgr().collectNbyInfoOnFileTrans(msg.remark, msg.getPriority(), (short) 0);
                }
                // If the transfer reports success but the temp file is missing, the message fails
                // with -313 and no rename is attempted.
                if (!FileUtils.fileExists(path)) {
                    QlinkAppUtil.Log.error(
                            "QlinkMessageReceiver",
                            QlinkAppUtil.Log.DEFAULT_MODE,
                            "[" + uniseq + "] onRecvDone. but temp file is not exist. path:" + path);
                    QlinkMessageReceiver.callFailWaitTransMsg(this.receiver, uniseq, 122, -313, 0);
                    this.receiver.syncFileState(msg.remark, uniseq, 2, msg, -313);
                    return;
                }
                String newFilePath;
                j = uniseq;
                // The destination comes only from the message's file name, so two files with the
                // same name map to the same path.
                String cachePath = QlinkUtil.getRecvFilePath(msg.fileInfo.fileName);
                // Pick a new file name when the target already exists
                if (FileUtils.fileExists(cachePath)) {
                    newFilePath = QlinkUtil.reCreateFilePath(cachePath);
                    QlinkAppUtil.Log.info(
                            "QlinkMessageReceiver",
                            QlinkAppUtil.Log.DEFAULT_MODE,
                            "[" + j + "] onRecvDone. is exsited. reCreateFilePath path:"
                                    + cachePath + "-> path:" + newFilePath);
                } else {
                    newFilePath = cachePath;
                }
                // The success callback gets the final path, which can differ from cachePath when a
                // new name was chosen.
                if (FileUtils.renameFile(new File(path), new File(newFilePath))) {
                    // State 1 is synced only when the stored progress is still exactly 0, which
                    // means no progress update was recorded for this message.
                    if (Float.valueOf(msg.fileInfo.progress).compareTo(Float.valueOf(0.0F)) == 0) {
                        this.receiver.syncFileState(msg.remark, j, 1, msg, 0);
                    }
                    QlinkMessageReceiver.callOnFileRecvSuccess(this.receiver, j, newFilePath);
                    return;
                }
                QlinkAppUtil.Log.error(
                        "QlinkMessageReceiver",
                        QlinkAppUtil.Log.DEFAULT_MODE,
                        "[" + j + "] onRecvDone. rename path:" + path + "-> path:"
                                + newFilePath + " failed.");
                // A rename failure uses -312. It is distinct from -311 (the transfer failed) and
                // -313 (the temp file was missing).
                QlinkMessageReceiver.callFailWaitTransMsg(this.receiver, j, 122, -312, 0);
                this.receiver.syncFileState(msg.remark, j, 2, msg, -312);
                return;
            }
            return;
        }
        QlinkAppUtil.Log.error("QlinkMessageReceiver", QlinkAppUtil.Log.DEFAULT_MODE, "[" + uniseq
                + "] onRecvDone. not find msg. url:" + url);
    }

    @Override
    public void onRecvProgress(
            long uniseq, String url, long uTransferLen, long uTotallen,
            int uSpeed_Byte_S, long uTransferIncrementLen) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaL0PgnzwVdwxBkDYc2ZaqLGV/w+l37EmKoE7bE/sBUfGc46E97xwZLJToP67zoB61RG3fjVWN3CMpugGd7eoxbCH0vLOVxVnsI8VtJUf+CLow==",
                0);
        QlinkAppUtil.Log.debug(
                "QlinkMessageReceiver",
                QlinkAppUtil.Log.DEFAULT_MODE,
                "[" + uniseq + "] onRecvProgress. uSpeed_Byte_S:" + uSpeed_Byte_S + " uTotallen:"
                        + uTotallen + " uTransferIncrementLen:" + uTransferIncrementLen
                        + " url:" + url);
        // percent is a fraction, not a percentage: 512 of 2048 bytes gives 0.25. Float division
        // with uTotallen 0 gives Infinity or NaN rather than an exception.
        float percent = (float) uTransferLen / ((float) uTotallen);
        QlinkMessage msg = this.receiver.appInterface.getDataCenter().getReceivedMessage(uniseq);
        if (msg != null) {
            long now = System.currentTimeMillis();
            // lastCTime is the time of the last keep-alive, so one is sent every 5000 ms however
            // often the callbacks come.
            long lastCtime = msg.getLastCTime();
            // The test is strictly greater than 5000, so a callback exactly 5000 ms after the last
            // one does not trigger collectNbyInfoOnFileTrans.
            if (msg.getPriority() != 0 && now - lastCtime > 5000) {
                msg.setLastCTime(now);
                this.receiver.appInterface.getContactMgr().collectNbyInfoOnFileTrans(msg.remark, msg.getPriority(), (short) 0);
            }
            msg.setTransEndPos(uTransferLen);
            // Stores the same fraction as percent; onRecvDone later checks whether it is still 0.
            msg.fileInfo.progress = ((float) uTransferLen) / ((float) uTotallen);
            // Notification 4 carries the uniseq, the fraction and the reported speed as a
            // three-element array.
            QlinkProxyForQQ.getInstance().notifyQQ(4,
                    new Object[]{Long.valueOf(uniseq), Float.valueOf(percent), Integer.valueOf(uSpeed_Byte_S)});
            return;
        }
        QlinkAppUtil.Log.error("QlinkMessageReceiver", QlinkAppUtil.Log.DEFAULT_MODE, "[" + uniseq
                + "] onRecvProgress. not find msg. url:" + url);
    }

    @Override
    public void onThumbReceiveStart(long uniseq, long subId, String url, long uResume, long uTotallen) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaL0PgnzwVdwxBkDYc2ZaqLGV/w+l37EmKrimS5ynq35XAeuM/lI5paP2MR+CuDiNROoc8xIC53lJZlyeRcrFgvW1F47Bu23xo75iJkWpPmXdQ==",
                0);
        QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.DEFAULT_MODE, "[" + uniseq + "]<"
                + subId + "> " + "onThumbReceicveStart. url:" + url);
    }

    @Override
    public void onGetThumbnailDone(
            long uniseq, long subId, String url, boolean successed, int errCode, String path,
            int uSpeed_Byte_In, int uSpeed_Byte_Out) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaL0PgnzwVdwxBkDYc2ZaqLGV/w+l37EmKrimS5ynq35XAeuM/lI5paP3FQOWFPI41F98gR/BS1HWlTO5wY9HeHWugbNhCPiRXU2o3AM0PPDp+6znghVPej8H4hwDiE3OpE=",
                0);
        QlinkAppUtil.Log.info(
                "QlinkMessageReceiver",
                QlinkAppUtil.Log.DEFAULT_MODE,
                "[" + uniseq + "]<" + subId + "> " + "onGetThumbnailDone. path:" + path
                        + " successed:" + successed + " errCode:" + errCode + " url:" + url);
        // A failed thumbnail, or one with a null path, produces no notification.
        if (successed && path != null) {
            // callSaveThumbPath stores the path only when no received message exists yet for this
            // uniseq; otherwise nothing is saved here.
            if (this.receiver.appInterface.getDataCenter().getReceivedMessage(uniseq) == null) {
                QlinkMessageReceiver.callSaveThumbPath(this.receiver, uniseq, path);
            }
            // Notification 5 is sent whether or not the path was saved, followed by fixed values:
            // true, three zeros and null.
            QlinkProxyForQQ.getInstance().notifyQQ(5,
                    new Object[]{Long.valueOf(uniseq), Boolean.valueOf(successed), Integer.valueOf(0), path, Boolean.valueOf(true), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), null});
        }
    }

    @Override
    public void onGetThumbnailProgress(
            long uniseq, long subId, String url,
            long uTransferLen, long uTotallen, int uSpeed_Byte_S, long uTransferIncrementLen) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaL0PgnzwVdwxBkDYc2ZaqLGV/w+l37EmKrimS5ynq35XAeuM/lI5paPg57eGr9FtvsOYtl4tDWTU0tIimhN334Uy0Yuf6pKxZPUXjsG7bfGjkOOQ4vWTX11nivA/P4xVL0=",
                0);
        QlinkAppUtil.Log.debug(
                "QlinkMessageReceiver",
                QlinkAppUtil.Log.DEFAULT_MODE,
                "[" + uniseq + "]<" + subId + "> onGetThumbnailProgress. uSpeed_Byte_S:"
                        + uSpeed_Byte_S + " uTotallen:" + uTotallen + " url:" + url);
    }
}
