/*
 * Encodes and decodes the nearby peer-to-peer command messages: scan, profile exchange, file
 * offers, file state updates and exit. The public send methods build an NbytransMsg.MsgBody,
 * serialise it and pass it through sendCmd to the JNI proxy with a fresh sequence number. In the
 * other direction, the native layer calls onCmdSended and onCmdReceive. onCmdReceive uses the
 * numeric command to pick a private parser, which turns the bytes back into app objects. Send
 * results and decoded messages go out to listener lists that are shared across threads and guarded
 * by a single lock.
 */
package com.tencent.qlink.core.signalmgr;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.core.network.QlinkWifiSupplicant;
import com.tencent.qlink.data.QlinkMessage;
import com.tencent.qlink.data.QlinkSendNbyFileInfo;
import com.tencent.qlink.data.QlinkUsrAbility;
import com.tencent.qlink.data.QlinkUsrExtraInfo;
import com.tencent.qlink.data.QlinkUsrProfile;
import com.tencent.qlink.data.QlinkUsrProfileEx;
import com.tencent.qlink.protocol.c2c.NbytransMsg;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Works as a two-way channel. Outgoing commands return the sequence number that sendCmd assigned,
 * with 0 meaning the send failed. Incoming results and commands reach registered listeners only.
 * Nothing here keeps per-peer state between calls.
 */
public class QlinkNearbyCmdChannel{
    private static final String TAG = "QlinkNearbyCmdChannel";
    /**
     * Supplies the JNI proxy that sendCmd uses for every outgoing packet; it is fixed when the
     * object is built.
     */
    private final QlinkAppInterface appInterface;

    /**
     * Command codes carried on the wire; sendCmd passes them as a char, and onCmdReceive compares
     * the incoming int against the same values, so the two sides must agree on each number.
     */
    private static final char CMD_SCAN = 1;
    private static final char CMD_SCAN_RESP = 2;
    private static final char CMD_DISCOVER = 3;
    private static final char CMD_DISCOVER_RESP = 4;
    private static final char CMD_NBY_INFO = 5;
    private static final char CMD_NBY_INFO_RESP = 6;
    private static final char CMD_SEND_FILES = 7;
    private static final char CMD_FILE_STATE_SYNC = 8;
    private static final char CMD_NBY_SYNC = 9;
    private static final char CMD_EXIT = 17;

    /**
     * Listeners told when a send finishes; it is a raw list read and written only while holding
     * lock.
     */
    private List sendedCallbacks;
    /**
     * Listeners for decoded incoming commands. Every onRecv method copies this list under lock
     * before calling the listeners.
     */
    private List receiveCallbacks;
    /**
     * Single monitor for both listener lists. It is held only to mutate or copy a list, never
     * while a listener runs, so a listener may add or remove listeners without deadlock or
     * ConcurrentModificationException.
     */
    private Object lock = new Object();

    /**
     * Both listener lists start empty, so notifications go nowhere until callbacks are added.
     */
    public QlinkNearbyCmdChannel(QlinkAppInterface app){
        appInterface = app;
        sendedCallbacks = new ArrayList();
        receiveCallbacks = new ArrayList();
    }

    /**
     * Appends without a duplicate check, so a callback added twice is notified twice per event.
     */
    public void addSendedCallback(QlinkSignalMgr.ISendedCallback cb){
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS415FZ5qUwan/B2DQB4xe9zINqRSU2Y3q0REM/KOcEFHSDakUlNmN6tnivA/P4xVL0=", 0);
        synchronized (lock) {
            sendedCallbacks.add(cb);
        }
    }

    /**
     * ArrayList.remove drops only the first matching entry, so a callback added twice needs two
     * removals.
     */
    public void removeSendedCallback(QlinkSignalMgr.ISendedCallback cb){
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS7IrU6vfQSHJ7fI+lGe+tBA3Xk72IHtLhmp7J5PwK/QDN15O9iB7S4ZIO+HQG9pP8w=", 0);
        synchronized (lock) {
            sendedCallbacks.remove(cb);
        }
    }

    /**
     * Same rules as addSendedCallback: no duplicate check, and additions take effect from the next
     * notification snapshot.
     */
    public void addReceiveCallback(QlinkSignalMgr.IOnReceiveCallback cb){
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS415FZ5qUwanzozTwQsV5a3g8E/J9598IKTpLqVvDloUfRwNdv7vGQ4oxd6EguaRhE=", 0);
        synchronized (lock) {
            receiveCallbacks.add(cb);
        }
    }

    /**
     * Removes one occurrence; a notification already iterating its copied snapshot may still call
     * the removed callback once.
     */
    public void removeReceiveCallback(QlinkSignalMgr.IOnReceiveCallback cb){
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS7IrU6vfQSHJw2jfdQUF9659HA12/u8ZDiXVtQBYWo6cv2Iv1rfNWvL16UxLWDzCg0uwhqtYI6VRw==", 0);
        synchronized (lock) {
            receiveCallbacks.remove(cb);
        }
    }

    /**
     * Sends a scan carrying a single int with target uin 0; the return is sendCmd's sequence
     * number, or 0 if the proxy rejected the send.
     */
    public int sendScan(int ip, short port, int data, long cookie){
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS46LmyUvTb7DTm4S9rGpvLHSTijmK6BhmSynMIQP8FxNfmImRak+Zd1", 0);
        return sendCmd(ip, port, 0L, CMD_SCAN, buildScanBody(data).toByteArray(), cookie);
    }

    /**
     * Uses the same scan body as sendScan and differs only in the command code, so the receiver
     * tells request from reply by the code alone.
     */
    public int sendScanResp(int ip, short port, int data, long cookie){
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS4lyYgxFt4G7Dm4S9rGpvLH+IzttHkO09FsDgOXzEMyXUOOQ4vWTX11nivA/P4xVL0=", 0);
        return sendCmd(ip, port, 0L, CMD_SCAN_RESP, buildScanBody(data).toByteArray(), cookie);
    }

    /**
     * Sends the local profile as a discover body with target uin 0. buildDiscoverBody throws if
     * info's uin is not a decimal number.
     */
    public int sendDiscover(int ip, short port, QlinkUsrProfileEx info, long cookie){
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS46LmyUvTb7DRizo6HTPDzE/OKajBADGZAG6qCngDdvmQVISh4CYowInCZqRxB9pr2PZcsQdEn2sLNGXEDufnAb", 0);
        return sendCmd(ip, port, 0L, CMD_DISCOVER, buildDiscoverBody(info).toByteArray(), cookie);
    }

    /**
     * Same body as sendDiscover under the response code.
     */
    public int sendDiscoverResp(int ip, short port, QlinkUsrProfileEx info, long cookie){
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS46LmyUvTb7DRizo6HTPDzE8wBXR8zm7/0oc7zDcLqWKmwOA5fMQzJdZZL8nXX5RC/y8ywIW9RnHwF/8WEkckOd", 0);
        return sendCmd(ip, port, 0L, CMD_DISCOVER_RESP, buildDiscoverBody(info).toByteArray(), cookie);
    }

    /**
     * Unlike the discover variants, this passes the given uin to the proxy as the target,
     * alongside the profile body.
     */
    public int sendNbyInfo(int ip, short port, long uin, QlinkUsrProfileEx info, long cookie){
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS46LmyUvTb7DRizo6HTPDzEKLm54H1iSG6mFOLNHm5CP8kFKKkd08hNYFBcxb/VFNd1bSoYJrtP4PkZP6WlIbBsCouuFw+17ng=", 0);
        return sendCmd(ip, port, uin, CMD_NBY_INFO, buildDiscoverBody(info).toByteArray(), cookie);
    }

    /**
     * Carries the profile body under the info-response code, passing 0L as the target uin to
     * sendCmd.
     */
    public int sendNbyInfoResp(int ip, short port, long uin, QlinkUsrProfileEx info, long cookie){
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS46LmyUvTb7DRizo6HTPDzE03x78cYHHuuy2Lu7Ohopi4pWCskOywTfiLLsNuC44tUCn2DIbysm+JIbXv/rXjepCWYF3dmi6mA=", 0);
        return sendCmd(ip, port, 0L, CMD_NBY_INFO_RESP, buildDiscoverBody(info).toByteArray(), cookie);
    }

    /**
     * Carries the profile body with the given uin as target under CMD_NBY_SYNC. On receipt, that
     * code is routed to onRecvNbyDiscoverResp.
     */
    public int sendNbySync(int ip, short port, long uin, QlinkUsrProfileEx info, long cookie){
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS46LmyUvTb7DTvMdaUTQKtII99u7xEHh6jATclH6lH5MWwCOtNowUUxjuvTHcCfGONA5sz/47WtQ56hkBRENrOlykx7LcCqGDkuwhqtYI6VRw==", 0);
        return sendCmd(ip, port, uin, CMD_NBY_SYNC, buildDiscoverBody(info).toByteArray(), cookie);
    }

    /**
     * fileInfo.touin serves as the proxy target and is also written inside the body as
     * uint64_to_uin, so both always match.
     */
    public int sendFiles(int ip, short port, QlinkSendNbyFileInfo fileInfo, long cookie){
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS46LmyUvTb7Dc7ETkF5xrBo/qGR2hJoI2UFSEoeAmKMCA02albVfib7FETTpQVCbC8JZgXd2aLqYA==", 0);
        NbytransMsg.MsgBody msgBody = buildFilesBody(fileInfo.touin, fileInfo);
        return sendCmd(ip, port, fileInfo.touin, CMD_SEND_FILES, msgBody.toByteArray(), cookie);
    }

    /**
     * The direction int and uin travel inside the body. onRecvExit on the peer requires both
     * fields and hands them to listeners.
     */
    public int sendExit(int ip, short port, int direction, long uin, long cookie){
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS46LmyUvTb7DQdh+HSudaSiPQnzbr8OVVIWjGuY6Vq6QQ0w4P3nWC0NnivA/P4xVL0=", 0);
        return sendCmd(ip, port, 0L, CMD_EXIT, buildExitBody(direction, uin).toByteArray(), cookie);
    }

    /**
     * peer_uin is the proxy target. The sender's own uin is added inside the body by
     * buildFileStateBody.
     */
    public int sendFileState(int ip, short port, long peer_uin, long file_session_id, int state, int err_type, long cookie){
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS46LmyUvTb7Da9EzSj7tSpbzS6tDRaQkgXKQHR8YYGtmg5zNYiRcPDb+m6JOa2YGn8yE60+6taQjC7CGq1gjpVH", 0);
        return sendCmd(ip, port, peer_uin, CMD_FILE_STATE_SYNC, buildFileStateBody(file_session_id, state, err_type).toByteArray(), cookie);
    }

    /**
     * Fans out a native send-completion event. Listeners receive the same cookie that was handed
     * to sendData, which is how they match a result to their request.
     */
    public void onCmdSended(boolean isSuc, long cookie){
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS6Ha8qX05mNQxDXOxsRwRbVX2X3V4kNuCMJZgXd2aLqYA==", 0);
        QlinkAppUtil.Log.debug(TAG, QlinkAppUtil.Log.MODULE, "onCmdSended. suc:" + isSuc + "ctxseq:" + cookie);
        List cbs = null;
        synchronized (lock) {
            // Copies the list under lock so that listeners run without holding it and can change
            // the list during the loop.
            cbs = new ArrayList(sendedCallbacks);
        }
        for (QlinkSignalMgr.ISendedCallback cb : (List<QlinkSignalMgr.ISendedCallback>)cbs) {
            cb.onCmdSended(isSuc, cookie);
        }
    }

    /**
     * Dispatcher for the native layer. The int cmd is matched against the char constants, and each
     * branch hands the raw protobuf bytes to a parser that decides whether any listener is called.
     */
    public void onCmdReceive(int fromIP, short fromPort, int cmd, byte[] data, long cookie) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS6Ha8qX05mNQy4j92nn1p2DpD7DYBcEw3KynMIQP8FxNSYthDVBpoa/CouuFw+17ng=", 0);
        QlinkAppUtil.Log.debug(TAG, QlinkAppUtil.Log.MODULE, "onCmdReceive fromIP[" + QlinkNetworkUtil.intToIp(fromIP) + "], fromPort["+ fromPort +"], cmd[" + cmd + "], cookie[" + cookie + "]");
        switch (cmd) {
            case CMD_SCAN: {
                onRecvSniffing(fromIP, fromPort, data, cookie);
                break;
            }

            case CMD_SCAN_RESP: {
                onRecvSniffingResp(fromIP, fromPort, data, cookie);
                break;
            }

            // An incoming CMD_DISCOVER is delivered through onRecvNbyInfo, while CMD_NBY_INFO
            // (below) goes to onRecvNbyDiscover. Listener method names therefore do not match the
            // constant names one-to-one.
            case CMD_DISCOVER: {
                onRecvNbyInfo(fromIP, fromPort, data, cookie);
                break;
            }

            case CMD_DISCOVER_RESP: {
                onRecvNbyInfoResp(fromIP, fromPort, data, cookie);
                break;
            }

            case CMD_NBY_INFO: {
                onRecvNbyDiscover(fromIP, fromPort, data, cookie);
                break;
            }

            case CMD_NBY_INFO_RESP: {
                onRecvNbyProfile(fromIP, fromPort, data, cookie);
                break;
            }

            case CMD_SEND_FILES: {
                onRecvFileSend(fromIP, fromPort, data, cookie);
                break;
            }

            case CMD_FILE_STATE_SYNC: {
                onRecvFileState(fromIP, fromPort, data, cookie);
                break;
            }


            // CMD_NBY_SYNC is handed to onRecvNbyDiscoverResp, which parses the same profile body
            // as the discover family.
            case CMD_NBY_SYNC: {
                onRecvNbyDiscoverResp(fromIP, fromPort, data, cookie);
                break;
            }

            case CMD_EXIT: {
                onRecvExit(fromIP, fromPort, data, cookie);
                break;
            }

            // Unknown codes are only logged; no listener is told and no reply is sent.
            default: {
                QlinkAppUtil.Log.warn(TAG, QlinkAppUtil.Log.MODULE, "onC2cData unimplemented cmd[" + cmd + "]");
                break;
            }
        }
    }

    /**
     * Takes a new sequence number before sending, so a number is used up even when the send fails.
     * A failed sendData makes the method return 0, the only failure signal the public send methods
     * pass on. For example, if nextSequence gives 42 and sendData returns false, the caller gets
     * 0, not 42.
     */
    private int sendCmd(int ip, short port, long uin, char cmd, byte[] data, long cookie){
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS46LmyUvTb7DRNwj/gT5h5IElucNgE6IVVbNBuRu0aR0HmltfvzhxqRs0ZcQO5+cBs=", 0);
        int seq = QlinkSignalMgr.nextSequence();
        boolean bResult = appInterface.getJniProxy().sendData(ip, port, uin, cmd, data, cookie, seq);
        if(!bResult)
            seq = 0;
        else
            QlinkAppUtil.Log.debug(TAG, QlinkAppUtil.Log.MODULE, "sendCmd return seq [" + seq + "], cmd[" + (int) cmd + "], cookie[" + cookie + "]");
        return seq;
    }


    /**
     * Wraps the int in an NbyScan inside MsgBody. parseSniffingResp on the receiving side reads it
     * back as the reserved value.
     */
    private NbytransMsg.MsgBody buildScanBody(int data){
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS51WzI4VN2RstXoM4aHaMS8tGIMT33FLfeeK8D8/jFUvQ==", 0);
        NbytransMsg.NbyScan msgscan = new NbytransMsg.NbyScan();
        msgscan.int32_data.set(data);
        NbytransMsg.MsgBody msg = new NbytransMsg.MsgBody();
        msg.msg_scan.set(msgscan);
        msg.setHasFlag(true);
        return msg;
    }

    /**
     * Packs a QlinkUsrProfileEx into an NbyDiscover body, the inverse of parseUsrProfileEx. Uin,
     * sex, age, face id, nick and ap owner are always written. The talk signature and extra info
     * are written only when present.
     */
    private NbytransMsg.MsgBody buildDiscoverBody(QlinkUsrProfileEx info){
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS51WzI4VN2Rstlr8wxBhO4rVEQ/Z9BKIFQCn2DIbysm+JIbXv/rXjepnivA/P4xVL0=", 0);
        NbytransMsg.UserProfile usrInfo = new NbytransMsg.UserProfile();
        // The profile keeps its uin as a String. Long.parseLong throws NumberFormatException for a
        // null or non-numeric uin, and that exception reaches the public send method's caller.
        usrInfo.int64_uin.set(Long.parseLong(info.getUin()));
        usrInfo.int32_sex.set(info.getProfile().getSex());
        usrInfo.int32_age.set(info.getProfile().getAge());
        usrInfo.int32_face_id.set(info.getProfile().getFaceId());
        usrInfo.str_nick.set(info.getProfile().getNick());
        // The signature bytes are optional. A null signature leaves the field unset.
        if(info.getProfile().getTmpTalkSig() != null){
            usrInfo.tmp_talk_sig.set(ByteStringMicro.copyFrom(info.getProfile().getTmpTalkSig()));
        }
        // Extra info is packed into its own serialised UserExtraInfo, which then travels as the
        // bytes of str_extra. parseUsrProfileEx decodes it with parseUsrExtraInfo.
        if(null != info.getExtraInfo()) {
            byte[] b = packUsrExtraInfo(info.getExtraInfo());
            usrInfo.str_extra.set(ByteStringMicro.copyFrom(b));

        }
        NbytransMsg.NbyDiscover msgdis = new NbytransMsg.NbyDiscover();
        msgdis.msg_user.set(usrInfo);
        // The ap owner sits on NbyDiscover itself, not on the nested UserProfile, and
        // parseUsrProfileEx reads it from the same place.
        msgdis.int64_ap_owner.set(info.getApOwner());

        NbytransMsg.MsgBody msg = new NbytransMsg.MsgBody();
        msg.msg_discover.set(msgdis);
        msg.setHasFlag(true);
        return msg;
    }


    /**
     * Builds the file offer. It adds one NearFieldFileInfo per entry of fileInfo.list, keeping
     * list order. It then adds the sender's ip, port, optional wifi details and message identity,
     * wrapped as NbySendFiles.
     */
    private NbytransMsg.MsgBody buildFilesBody(long to_uin, QlinkSendNbyFileInfo fileInfo){
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS51WzI4VN2RsgOAB9FDSfq1WY8toTXwIlNpaSqvwOaQ0SoomklQI8a4RTP6kffe1T8=", 0);
        NbytransMsg.NearFieldFileSendReq fileSendReq = new NbytransMsg.NearFieldFileSendReq();


        NbytransMsg.NearFieldFileInfo info = null;
        // fileInfo.list is a raw list, and each element is assumed to be a QlinkMessage.FileInfo;
        // any other type fails with ClassCastException here.
        for(QlinkMessage.FileInfo f : (List<QlinkMessage.FileInfo>) fileInfo.list){
            info = new NbytransMsg.NearFieldFileInfo();

            info.int32_timeout.set(f.fileTimeout);
            info.int64_file_size.set(f.fileSize);
            info.str_file_md5.set(f.fileMd5);
            info.str_file_name.set(f.fileName);
            // The thumbnail md5 and url are optional and are skipped when null. md5, name and url
            // are set unconditionally.
            if(null != f.thumbMd5){
                info.str_file_thumb_md5.set(f.thumbMd5);
            }
            if(null != f.thumbUrl){
                info.str_file_thumb_url.set(f.thumbUrl);
            }
            info.str_file_url.set(f.url);
            info.uint64_session_id.set(f.fileSessionId);
            fileSendReq.rpt_msg_file_list.add(info);
        }
        // The ip and port written here are the values fileInfo stores for this device.
        fileSendReq.uint64_to_uin.set(to_uin);
        fileSendReq.int32_ip.set(fileInfo.myip);
        fileSendReq.int32_udp_port.set(fileInfo.myport);
        // The ssid and pre-shared key are sent only when non-null. On receipt, an empty string is
        // turned back into null, so an absent value and "" look the same to listeners.
        if(null != fileInfo.mywifissid){
            fileSendReq.str_ssid.set(fileInfo.mywifissid);
        }
        if(null != fileInfo.preSharedKey){
            fileSendReq.str_wifipsw.set(fileInfo.preSharedKey);
        }

        NbytransMsg.NbySendFiles notifyFile = new NbytransMsg.NbySendFiles();

        notifyFile.msg_file_req.set(fileSendReq);
        // The from uin comes from the static QlinkAppInterface.instance, not from the appInterface
        // field.
        notifyFile.uint64_from_uin.set(QlinkAppInterface.instance.getLongAccountUin());
        // msgSeq, msgUid and msgTime are copied as they are and come back unchanged in nbyInfo on
        // the receiving side, which lets both ends name the same message.
        notifyFile.uint32_msg_seq.set(fileInfo.msgSeq);
        notifyFile.uint64_msg_uid.set(fileInfo.msgUid);
        notifyFile.uint32_msg_time.set(fileInfo.msgTime);

        NbytransMsg.MsgBody msg = new NbytransMsg.MsgBody();
        msg.msg_sendfile.set(notifyFile);
        msg.setHasFlag(true);
        return msg;
    }

    /**
     * The direction int goes into int32_type. onRecvExit rejects a body in which either this field
     * or the uin is missing.
     */
    private NbytransMsg.MsgBody buildExitBody(int direction, long uin){
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS51WzI4VN2RspsTW85di/w4DsyxTSVHRLgKi64XD7XueA==", 0);
        NbytransMsg.NbyExit msgexit = new NbytransMsg.NbyExit();
        msgexit.int32_type.set(direction);
        msgexit.uint64_uin.set(uin);


        NbytransMsg.MsgBody msg = new NbytransMsg.MsgBody();
        msg.msg_exit.set(msgexit);
        msg.setHasFlag(true);
        return msg;

    }

    /**
     * Sets all four fields of NbyFileStateSync. The from uin is the current account, so a receiver
     * knows who reported the state without relying on the packet's source address.
     */
    private NbytransMsg.MsgBody buildFileStateBody(long file_session_id, int file_state, int err_type){
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS51WzI4VN2RsoPmRtzR3p6QW63TMNZ7z3ZcC+7403Oqqk4cAUgXzVEL", 0);
        NbytransMsg.NbyFileStateSync file_state_sync_body = new NbytransMsg.NbyFileStateSync();
        file_state_sync_body.uint64_session_id.set(file_session_id);
        file_state_sync_body.eType.set(file_state);
        file_state_sync_body.uint64_from_uin.set(QlinkAppInterface.instance.getLongAccountUin());
        file_state_sync_body.int32_error_code.set(err_type);

        NbytransMsg.MsgBody sync = new NbytransMsg.MsgBody();
        sync.msg_sync.set(file_state_sync_body);
        sync.setHasFlag(true);
        return sync;
    }

    /**
     * Serialises the twelve ability integers into a UserExtraInfo and returns its bytes. It
     * returns null, after logging, when either the info or its ability is null. parseUsrExtraInfo
     * reverses it field for field.
     */
    public byte[] packUsrExtraInfo(QlinkUsrExtraInfo usrExtraInfo){
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS51WzI4VN2RskSnbTPq0XcceS1KDZx3CB//Pmcl4cz+vxK0DX1rIHX8LsIarWCOlUc=", 0);
        byte[] bResult = null;
        if(null == usrExtraInfo || null == usrExtraInfo.getAbility()){
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.MODULE, "packUsrExtraInfo failed. param err");
            return bResult;
        }
        NbytransMsg.UserExtraInfo msg = new NbytransMsg.UserExtraInfo();
        NbytransMsg.UserAbility ablities = new NbytransMsg.UserAbility();
        ablities.int32_sys_qlver.set(usrExtraInfo.getAbility().getQlinkVersion());
        ablities.int32_sys_term.set(usrExtraInfo.getAbility().getTerminal());
        ablities.int32_sys_app.set(usrExtraInfo.getAbility().getApp());
        ablities.int32_abs_wifi_host.set(usrExtraInfo.getAbility().getWifiHost());
        ablities.int32_abs_wifi_client.set(usrExtraInfo.getAbility().getWifiClient());
        ablities.int32_abs_wifi_forcedconnect.set(usrExtraInfo.getAbility().getWifiForcedConnect());
        ablities.int32_abs_wifi_forcedcreate.set(usrExtraInfo.getAbility().getWifiForcedCreate());
        ablities.int32_abs_wifi_password.set(usrExtraInfo.getAbility().getWifiPassword());
        ablities.int32_abs_net_reachablecheck.set(usrExtraInfo.getAbility().getNetReachableCheck());
        ablities.int32_abs_net_speed_test.set(usrExtraInfo.getAbility().getNetSpeedTest());
        ablities.int32_abs_ui_prompt_onclick.set(usrExtraInfo.getAbility().getUiPromptOnClick());
        ablities.int32_abs_ui_prompt_passive.set(usrExtraInfo.getAbility().getUiPromptPassive());
        // Only the ability sub-message is filled, so it is the only data that survives a round
        // trip through parseUsrExtraInfo.
        msg.setHasFlag(true);
        msg.ability.set(ablities);



        bResult = msg.toByteArray();


        return bResult;

    }

    /**
     * Decodes a scan or scan-response body and returns its int32_data. -1 signals a parse error or
     * a missing msg_scan. A peer that really sends -1 therefore looks the same as a failure and is
     * dropped by both sniffing handlers.
     */
    private int parseSniffingResp(byte[] pData){
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS61BqqA+v1FgExz1eSWGXOlLgXXh8ZmskM9Smc6KgcVQQ==", 0);
        int reserved = -1;
        NbytransMsg.MsgBody msgbody = new NbytransMsg.MsgBody();
        try{
            // mergeFrom throws on malformed bytes, and the catch turns that into the -1 result.
            msgbody = (NbytransMsg.MsgBody)msgbody.mergeFrom(pData);
        }catch (InvalidProtocolBufferMicroException e){
            e.printStackTrace();
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.MODULE, "onRecvSniffingResp parse MsgBody failed");
            return reserved;
        }

        // A well-formed body of a different kind, such as one with only msg_discover, also yields
        // -1.
        if(!msgbody.msg_scan.has()){
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.MODULE, "onRecvSniffingResp msg has not MsgScan");
            return reserved;
        }
        reserved = msgbody.msg_scan.get().int32_data.get();
        if(-1 == reserved){
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.MODULE, "onRecvSniffingResp reserved == -1, but -1 is looked as failed");
        }
        return reserved;
    }

    /**
     * Rebuilds a QlinkUsrExtraInfo from bytes produced by packUsrExtraInfo. It returns null for
     * null input, malformed bytes or a missing ability. Otherwise the result carries only the
     * parsed ability.
     */
    public QlinkUsrExtraInfo parseUsrExtraInfo(byte[] pData){
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS61BqqA+v1FgFOl0Kq0eQ30dRGWSK/0+r9gE53M4lvc5g==", 0);
        if(null == pData){
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.MODULE, "parseUsrExtraInfo param err");
            return null;
        }

        NbytransMsg.UserExtraInfo msg = new NbytransMsg.UserExtraInfo();
        try{
            msg = (NbytransMsg.UserExtraInfo)msg.mergeFrom(pData);
        }catch (InvalidProtocolBufferMicroException e){
            e.printStackTrace();
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.MODULE, "parseUsrExtraInfo failed");
            return null;
        }

        // Without this check the getters below would read default values, making "no ability" look
        // the same as "all abilities zero".
        if(msg.ability.has() == false){
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.MODULE, "parseUsrExtraInfo no ability");
            return null;
        }
        QlinkUsrExtraInfo usrExtraInfo = new QlinkUsrExtraInfo();
        QlinkUsrAbility ablities = new QlinkUsrAbility();
        QlinkUsrAbility parsedAbility = new QlinkUsrAbility();

        // Each setter mirrors one set call in packUsrExtraInfo; adding an ability field needs a
        // matching line in both methods.
        parsedAbility.setQlinkVersion(msg.ability.int32_sys_qlver.get());
        parsedAbility.setTerminal(msg.ability.int32_sys_term.get());
        parsedAbility.setApp(msg.ability.int32_sys_app.get());
        parsedAbility.setWifiHost(msg.ability.int32_abs_wifi_host.get());
        parsedAbility.setWifiClient(msg.ability.int32_abs_wifi_client.get());
        parsedAbility.setWifiForcedConnect(msg.ability.int32_abs_wifi_forcedconnect.get());
        parsedAbility.setWifiForcedCreate(msg.ability.int32_abs_wifi_forcedcreate.get());
        parsedAbility.setWifiPassword(msg.ability.int32_abs_wifi_password.get());
        parsedAbility.setNetReachableCheck(msg.ability.int32_abs_net_reachablecheck.get());
        parsedAbility.setNetSpeedTest(msg.ability.int32_abs_net_speed_test.get());
        parsedAbility.setUiPromptOnClick(msg.ability.int32_abs_ui_prompt_onclick.get());
        parsedAbility.setUiPromptPassive(msg.ability.int32_abs_ui_prompt_passive.get());

        usrExtraInfo.setAbility(parsedAbility);


        return usrExtraInfo;
    }

    /**
     * Handles an incoming scan. It ignores packets whose source is this device's own address,
     * drops bodies that parseSniffingResp rejects, and otherwise passes the decoded int and the
     * cookie to every receive listener.
     */
    private void onRecvSniffing(int fromIP, short fromPort, byte[] data, long cookie) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS7bs99/pvWCqND5v8sbVV2Y2L8ALs2YqAl8FbnXSWV57bttEg+zuAbrLsIarWCOlUc=", 0);
        int reserved = -1;
        // Both values are int-encoded IPv4 addresses compared directly. A packet echoed back from
        // the local address is thereby kept from reaching listeners as if a peer had sent it.
        if(QlinkWifiSupplicant.getLocalIpAddress() == fromIP){
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.MODULE, "onRecvSniffing is selfip");
            return;
        }
        reserved = parseSniffingResp(data);
        if(-1 == reserved)return;
        List cbs = null;
        synchronized (lock) {
            cbs = new ArrayList(receiveCallbacks);
        }
        for (QlinkSignalMgr.IOnReceiveCallback cb : (List<QlinkSignalMgr.IOnReceiveCallback>)cbs) {
            cb.onRecvSniffing(fromIP, fromPort, reserved, cookie);
        }
    }

    /**
     * Same self-address filter and -1 rejection as onRecvSniffing, but listeners get the
     * onRecvSniffingResp callback.
     */
    private void onRecvSniffingResp(int fromIP, short fromPort, byte[] data, long cookie) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS7bs99/pvWCqND5v8sbVV2Yr2Epze3QKeWKVgrJDssE38swWHs3HGoXviLjNMkj2wQ=", 0);
        int reserved = -1;
        if(QlinkWifiSupplicant.getLocalIpAddress() == fromIP){
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.MODULE, "onRecvSniffingResp is selfip");
            return;
        }
        reserved = parseSniffingResp(data);
        if(-1 == reserved)return;

        List cbs = null;
        synchronized (lock) {
            cbs = new ArrayList(receiveCallbacks);
        }
        for (QlinkSignalMgr.IOnReceiveCallback cb : (List<QlinkSignalMgr.IOnReceiveCallback>)cbs) {
            cb.onRecvSniffingResp(fromIP, fromPort, reserved, cookie);
        }
    }

    /**
     * Shared decoder for the four profile commands. The bytes must hold msg_discover, and that
     * must hold msg_user, or the result is null. The uin long becomes a decimal String, the
     * inverse of the parse in buildDiscoverBody.
     */
    private QlinkUsrProfileEx parseUsrProfileEx(byte[] data){
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS61BqqA+v1FgL2G5qdDMTNIt4GhWBspdOnylMWIf61K2A==", 0);
        NbytransMsg.MsgBody msgbody = new NbytransMsg.MsgBody();
        QlinkUsrProfileEx resultUsrInfo = null;
        try{
            msgbody = (NbytransMsg.MsgBody)msgbody.mergeFrom(data);
        }catch (InvalidProtocolBufferMicroException e){
            e.printStackTrace();
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.MODULE, "onRecvContactInfo parse MsgBody failed");
            return resultUsrInfo;
        }

        if(!msgbody.msg_discover.has()){
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.MODULE, "onRecvContactInfo msg has not MsgDiscover");
            return resultUsrInfo;
        }

        NbytransMsg.NbyDiscover discovery = msgbody.msg_discover.get();
        if(!discovery.msg_user.has()){
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.MODULE, "onRecvContactInfo discovery has not MsgUser");
            return resultUsrInfo;
        }

        NbytransMsg.UserProfile recvUsrInfo = discovery.msg_user.get();

        QlinkUsrExtraInfo parseExtraInfo = null;
        // Extra info is optional. When str_extra is present but undecodable, parseUsrExtraInfo
        // returns null and the profile is still returned with null extra info.
        if(discovery.msg_user.str_extra.has()){
            parseExtraInfo = parseUsrExtraInfo(discovery.msg_user.str_extra.get().toByteArray());
        }

        // Nick, age, sex, face id and talk signature come straight from the wire, in the
        // constructor's positional order.
        QlinkUsrProfile usrInfo = new QlinkUsrProfile(recvUsrInfo.str_nick.get(), recvUsrInfo.int32_age.get(), recvUsrInfo.int32_sex.get(), null, recvUsrInfo.int32_face_id.get(), recvUsrInfo.tmp_talk_sig.get().toByteArray(), null);

        // The ap owner travels back from NbyDiscover into the last constructor argument, matching
        // where buildDiscoverBody wrote it.
        resultUsrInfo = new QlinkUsrProfileEx(String.valueOf(recvUsrInfo.int64_uin.get()), usrInfo, null, null, parseExtraInfo, discovery.int64_ap_owner.get());
        return resultUsrInfo;
    }


    /**
     * Reached for CMD_DISCOVER. It drops self-sent packets and undecodable profiles, then notifies
     * listeners through onRecvNbyInfo.
     */
    private void onRecvNbyInfo(int fromIP, short fromPort, byte[] data, long cookie) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS7bs99/pvWCqEm1xlaZoBUHqvtFn/h0fE+JJ4yD1QWqDXwVuddJZXntu20SD7O4BusuwhqtYI6VRw==", 0);
        if(QlinkWifiSupplicant.getLocalIpAddress() == fromIP){
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.MODULE, "onRecvNbyInfo is selfip");
            return;
        }
        QlinkUsrProfileEx resultUsrInfo = parseUsrProfileEx(data);
        if(resultUsrInfo == null)return;

        List cbs = null;
        synchronized (lock) {
            cbs = new ArrayList(receiveCallbacks);
        }
        for (QlinkSignalMgr.IOnReceiveCallback cb : (List<QlinkSignalMgr.IOnReceiveCallback>)cbs) {
            cb.onRecvNbyInfo(fromIP, fromPort, resultUsrInfo, cookie);
        }
    }

    /**
     * Reached for CMD_DISCOVER_RESP, with the same self-address and null checks as onRecvNbyInfo.
     */
    private void onRecvNbyInfoResp(int fromIP, short fromPort, byte[] data, long cookie) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS7bs99/pvWCqEm1xlaZoBUH+1A4QmVPRe4viP8kN9SjRopWCskOywTfyzBYezccahe+IuM0ySPbBA==", 0);
        if(QlinkWifiSupplicant.getLocalIpAddress() == fromIP){
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.MODULE, "onRecvNbyInfoResp is selfip");
            return;
        }
        QlinkUsrProfileEx resultUsrInfo = parseUsrProfileEx(data);
        if(resultUsrInfo == null)return;

        List cbs = null;
        synchronized (lock) {
            cbs = new ArrayList(receiveCallbacks);
        }
        for (QlinkSignalMgr.IOnReceiveCallback cb : (List<QlinkSignalMgr.IOnReceiveCallback>)cbs) {
            cb.onRecvNbyInfoResp(fromIP, fromPort, resultUsrInfo, cookie);
        }
    }

    /**
     * Reached for CMD_NBY_INFO. Unlike the two handlers above there is no local-address check, so
     * every decodable profile is delivered, whatever its source.
     */
    private void onRecvNbyDiscover(int fromIP, short fromPort, byte[] data, long cookie) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS7bs99/pvWCqEm1xlaZoBUHoq7SiDPQvnjbFvi3mah2v2wOA5fMQzJdJi2ENUGmhr8Ki64XD7XueA==", 0);
        QlinkUsrProfileEx resultUsrInfo = parseUsrProfileEx(data);
        if(resultUsrInfo == null)return;

        List cbs = null;
        synchronized (lock) {
            cbs = new ArrayList(receiveCallbacks);
        }
        for (QlinkSignalMgr.IOnReceiveCallback cb : (List<QlinkSignalMgr.IOnReceiveCallback>)cbs) {
            cb.onRecvNbyDiscover(fromIP, fromPort, resultUsrInfo, cookie);
        }
    }

    /**
     * Reached for CMD_NBY_SYNC. There is no local-address check, and a null parse result is the
     * only reason to drop the packet.
     */
    private void onRecvNbyDiscoverResp(int fromIP, short fromPort, byte[] data, long cookie) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS4i7vQMKRo1e5iFt/Yxk3MNYW91Oj0x4Wul4T+kZk9yEopWCskOywTfyzBYezccahe+IuM0ySPbBA==", 0);
        QlinkUsrProfileEx resultUsrInfo = parseUsrProfileEx(data);
        if(resultUsrInfo == null)return;

        List cbs = null;
        synchronized (lock) {
            cbs = new ArrayList(receiveCallbacks);
        }
        for (QlinkSignalMgr.IOnReceiveCallback cb : (List<QlinkSignalMgr.IOnReceiveCallback>)cbs) {
            cb.onRecvNbyDiscoverResp(fromIP, fromPort, resultUsrInfo, cookie);
        }
    }


    /**
     * Reached for CMD_NBY_INFO_RESP. It decodes the same profile body and delivers it through
     * onRecvNbyProfile with no local-address check.
     */
    private void onRecvNbyProfile(int fromIP, short fromPort, byte[] data, long cookie) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS7bs99/pvWCqEm1xlaZoBUH+1A4QmVPRe7PLJfvFUw5DAbqoKeAN2+ZYPSFYcUjmYUJZgXd2aLqYA==", 0);
        QlinkUsrProfileEx resultUsrInfo = parseUsrProfileEx(data);
        if(resultUsrInfo == null)return;

        List cbs = null;
        synchronized (lock) {
            cbs = new ArrayList(receiveCallbacks);
        }
        for (QlinkSignalMgr.IOnReceiveCallback cb : (List<QlinkSignalMgr.IOnReceiveCallback>)cbs) {
            cb.onRecvNbyProfile(fromIP, fromPort, resultUsrInfo, cookie);
        }
    }

    /**
     * Decodes an exit body. It stops on malformed bytes, a missing msg_exit, or a missing uin or
     * type, so listeners only hear about exits that carry both values.
     */
    private void onRecvExit(int fromIP, short fromPort, byte[] data, long cookie) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS7bs99/pvWCqD2kFteocVvNilYKyQ7LBN/LMFh7NxxqF74i4zTJI9sE", 0);
        NbytransMsg.MsgBody msgbody = new NbytransMsg.MsgBody();
        try{
            msgbody = (NbytransMsg.MsgBody)msgbody.mergeFrom(data);
        }catch (InvalidProtocolBufferMicroException e){
            e.printStackTrace();
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.MODULE, "onRecvExit parse MsgBody failed");
            return;
        }

        if(!msgbody.msg_exit.has()){
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.MODULE, "onRecvExit msg has not msg_exit");
            return;
        }

        NbytransMsg.NbyExit msg_exit = msgbody.msg_exit.get();

        try{
            msg_exit = (NbytransMsg.NbyExit)msg_exit.mergeFrom(data);
        }catch (InvalidProtocolBufferMicroException e){
            e.printStackTrace();
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.MODULE, "onRecvExit parse Msgexit failed");
            return;
        }

        if(!msg_exit.uint64_uin.has()){
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.MODULE, "onRecvExit msgexit has not uin");
            return;
        }
        if(!msg_exit.int32_type.has()){
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.MODULE, "onRecvExit msgexit has not type");
            return;
        }
        // Listeners get the uin before the direction, while buildExitBody takes them as
        // (direction, uin). The cookie is not forwarded to onRecvExit.
        long uin = msg_exit.uint64_uin.get();
        int direction = msg_exit.int32_type.get();
        List cbs = null;
        synchronized (lock) {
            cbs = new ArrayList(receiveCallbacks);
        }
        for (QlinkSignalMgr.IOnReceiveCallback cb : (List<QlinkSignalMgr.IOnReceiveCallback>)cbs) {
            cb.onRecvExit(fromIP, fromPort, uin, direction);
        }

    }

    /**
     * Decodes a file offer into a QlinkSendNbyFileInfo. It needs msg_sendfile, msg_file_req, a
     * from uin and at least one file. If any of these is missing it logs and returns, and no
     * listener is called.
     */
    private void onRecvFileSend(int fromIP, short fromPort, byte[] data, long cookie) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS7bs99/pvWCqB58H1+DcM1cD7pgFIdr+62QcUkxVUAnAx9MXajtWrqA", 0);
        NbytransMsg.MsgBody msgbody = new NbytransMsg.MsgBody();
        try{
            msgbody = (NbytransMsg.MsgBody)msgbody.mergeFrom(data);
        }catch (InvalidProtocolBufferMicroException e){
            e.printStackTrace();
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.MODULE, "onRecvFileCmd parse MsgBody failed");
            return;
        }


        if(!msgbody.msg_sendfile.has()){
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.MODULE, "onRecvFileCmd msg has not Sendfile");
            return;
        }

        NbytransMsg.NbySendFiles sendmsg = msgbody.msg_sendfile.get();

        if(!sendmsg.msg_file_req.has()){
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.MODULE, "onRecvFileCmd msg has not MsgFileReq");
            return;
        }


        if(!sendmsg.uint64_from_uin.has()){
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.MODULE, "onRecvFileCmd msg has not fromuin");
            return;
        }
        NbytransMsg.NearFieldFileSendReq fileSendReq = sendmsg.msg_file_req.get();
        // An offer with an empty file list is dropped here, so listeners never see an nbyInfo
        // whose list is empty.
        if(fileSendReq.rpt_msg_file_list.size() == 0){
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.MODULE, "onRecvFileCmd fileSendReq has not any fileInfo");
            return;
        }

        QlinkMessage.FileInfo fileInfo = null;
        QlinkSendNbyFileInfo nbyInfo = new QlinkSendNbyFileInfo();

        for(NbytransMsg.NearFieldFileInfo f : fileSendReq.rpt_msg_file_list.get()){
            fileInfo = new QlinkMessage.FileInfo();
            fileInfo.fileMd5 = f.str_file_md5.get();
            fileInfo.fileName = f.str_file_name.get();
            fileInfo.fileSessionId = f.uint64_session_id.get();
            fileInfo.fileSize = f.int64_file_size.get();
            fileInfo.fileTimeout = f.int32_timeout.get();
            // The thumbnail md5 is read without a has() check, so an absent field yields the
            // library's default value. The thumbnail url is guarded and stays null when absent.
            fileInfo.thumbMd5 = f.str_file_thumb_md5.get();
            if(f.str_file_thumb_url.has()){
                fileInfo.thumbUrl = f.str_file_thumb_url.get();
            }
            fileInfo.url = f.str_file_url.get();
            // Every received file starts at progress 0, whatever the sender's state.
            fileInfo.progress = 0;

            nbyInfo.list.add(fileInfo);
        }
        // The packet's source address and port fill myip and myport. The int32_ip and
        // int32_udp_port fields inside the request are not read here.
        nbyInfo.myip = fromIP;
        nbyInfo.myport = fromPort;

        // Turns an empty ssid into null, the same as an absent one, matching the sender, which
        // writes the field only when its value is non-null.
        if (fileSendReq.str_ssid.has()) {
            nbyInfo.mywifissid = fileSendReq.str_ssid.get();
            if ("".equalsIgnoreCase(nbyInfo.mywifissid)) {
                nbyInfo.mywifissid = null;
            }
        }

        if (fileSendReq.str_wifipsw.has()) {
            nbyInfo.preSharedKey = fileSendReq.str_wifipsw.get();
            if ("".equalsIgnoreCase(nbyInfo.preSharedKey)) {
                nbyInfo.preSharedKey = null;
            }
        }

        // These three fields are read without has() checks, so a missing field arrives as the
        // library's default value.
        nbyInfo.msgSeq = sendmsg.uint32_msg_seq.get();
        nbyInfo.msgUid = sendmsg.uint64_msg_uid.get();
        nbyInfo.msgTime = sendmsg.uint32_msg_time.get();
        List cbs = null;
        synchronized (lock) {
            cbs = new ArrayList(receiveCallbacks);
        }
        for (QlinkSignalMgr.IOnReceiveCallback cb : (List<QlinkSignalMgr.IOnReceiveCallback>)cbs) {
            // The sender's uin comes from the message body, not from the packet. Each listener
            // gets the same nbyInfo instance, so a change made by one listener is visible to the
            // later ones.
            cb.onFileRequest(fromIP, fromPort, sendmsg.uint64_from_uin.get(), null, true, nbyInfo, cookie);
        }
    }


    /**
     * Decodes a file state update. It requires msg_sync with session id, from uin and eType
     * present, then reports the state to every listener through onFileProgress.
     */
    private void onRecvFileState(int fromIP, short fromPort, byte[] data, long cookie) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpGUqyPo5X02ttAKtJp1MwS7bs99/pvWCqGHn+AVcCqhTIOTIzYx/3Sg9CfNuvw5VUlI3McVI0eEp+YiZFqT5l3U=", 0);
        NbytransMsg.MsgBody msgbody = new NbytransMsg.MsgBody();
        try{
            msgbody = (NbytransMsg.MsgBody)msgbody.mergeFrom(data);
        }catch (InvalidProtocolBufferMicroException e){
            e.printStackTrace();
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.MODULE, "onRecvFileCmd parse MsgBody failed");
            return;
        }

        if(!msgbody.msg_sync.has()){
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.MODULE, "onRecvFileCmd msg has not MsgSync");
            return;
        }

        NbytransMsg.NbyFileStateSync file_state_sync_body = msgbody.msg_sync.get();

        if(!file_state_sync_body.uint64_session_id.has()){
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.MODULE, "onRecvFileCmd msg has not sessionid");
            return;
        }
        if(!file_state_sync_body.uint64_from_uin.has()){
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.MODULE, "onRecvFileCmd msg has not fromuin");
            return;
        }
        if(!file_state_sync_body.eType.has()){
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.MODULE, "onRecvFileCmd msg has not etype");
            return;
        }
        long file_session_id = file_state_sync_body.uint64_session_id.get();
        long sender_uin = file_state_sync_body.uint64_from_uin.get();
        // states outside 1..5 are reported as 0
        int file_state = 0;
        // Copies only eType values 1 to 5 through unchanged. For example, eType 3 gives file_state
        // 3, while eType 9 or -1 leaves it at 0.
        switch(file_state_sync_body.eType.get()){
            case 1:
                file_state = 1;
                break;
            case 2:
                file_state = 2;
                break;
            case 3:
                file_state = 3;
                break;
            case 4:
                file_state = 4;
                break;
            case 5:
                file_state = 5;
                break;
            default:
                break;
        }
        List cbs = null;
        synchronized (lock) {
            cbs = new ArrayList(receiveCallbacks);
        }
        // The error code has no has() check, so a sender that omits it is reported with the
        // field's default value. It is read once, outside the loop, so every listener gets the
        // same number.
        int err_code = file_state_sync_body.int32_error_code.get();
        for (QlinkSignalMgr.IOnReceiveCallback cb : (List<QlinkSignalMgr.IOnReceiveCallback>) cbs) {
            cb.onFileProgress(file_session_id, sender_uin, file_state, err_code);
        }

    }

}
