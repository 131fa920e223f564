/*
 * Holds the steps shared by message sending and receiving: finding the peer address, measuring
 * transfer speed, building extra transfer details and passing status changes on. syncFileState
 * looks up the contact, resolves the address through getPeerAddr and sends a file-state sync
 * through the signal manager. updateMsgStatus computes speeds and builds the extra info. It then
 * stores the new status on the message and notifies QQ with all of these values.
 */
package com.tencent.qlink.core.messagemgr;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.core.network.QlinkWifiAP;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.data.QlinkMessage;
import com.tencent.qlink.data.QlinkUsrAbility;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.QLAndQQStructDef;

import unnamed.MessageRsState;

/**
 * sender 和 recver 公共方法管理类.
 */
public class QlinkMessageRsBase {
    private static final String TAG = "QlinkMessageRsBase";

    /**
     * Set once by the constructor. Every helper here reaches the data center, network manager or
     * signal manager through it.
     */
    public QlinkAppInterface appInterface = null;

    public QlinkMessageRsBase(QlinkAppInterface app) {
        appInterface = app;
    }

    /**
     * Returns 0 unless the message is incoming (send is false) and has a nonzero transfer start
     * time.
     */
    protected int getSpeed(QlinkMessage msg) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lKPwh7xkmddtq2jqedzqNeQAIK2iEg1DZbrrFbiSQjsw5sSrE7e/KcS7CGq1gjpVH", 0);
        int result = 0;
        if (msg != null && msg.send == false && 0 != msg.getTransStartTime()) {
            long size = msg.getTransEndPos() - msg.getTransStartPos();
            long escapetime = System.currentTimeMillis() - msg.getTransStartTime();

            if ((size > 0) && (escapetime > 0)) {
                // Rate in position units per second: the span of positions times 1000, divided by
                // elapsed milliseconds. For example, 2,000,000 over 4000 ms gives 500000. A span
                // or elapsed time of zero or less leaves the result at 0.
                result = (int) ((size * 1000) / escapetime);
            }
        }

        return result;
    }

    protected MessageRsState getPeerAddr(QlinkContact contact, QlinkMessage msg) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lKPwh7xkmddu0/bY1lVjypR5WIbjEwiXbLsuK0t9hYI9IEWeMxp/LfB9dlyU0n64c/3rGZV0M3J0=", 0);
        // The returned state carries the peer IP in attempts and the port in status. The contact's
        // values come first, and the message's values are used only when there is no contact or
        // the contact gives an IP of 0.
        MessageRsState ii = new MessageRsState(this);
        if (contact != null) {
            ii.attempts = contact.getPeerIp();
            ii.status = contact.getPeerPort();
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "getIpAddrForRecv. use contact");
        }
        if (ii.attempts == 0 && msg != null) {
            ii.attempts = msg.getPeerIp();
            ii.status = msg.getPeerPort();
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "getIpAddrForRecv. use msg");
        }

        return ii;
    }

    public void syncFileState(String contact, long sessionId, int state, QlinkMessage msg, int errorcode) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lKPwh7xkmddu65sSJaEaFJxQrhjo1Qzpcksp7MPHn+e4zIv4QFkXwj6lymhyt/Bfe74cfxf65TKJOHAFIF81RCw==", 0);

        // A null contact or a session id of 0 ends the sync with only an error log.
        if (contact == null || 0 == sessionId) {
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "[" + sessionId + "] syncFileStateTo param=null:");
            return;
        }

        byte[] tempSessionSign = null;
        //查找contact
        QlinkContact c = appInterface.getDataCenter().getContact(String.valueOf(contact));
        if (c != null) {
            tempSessionSign = c.getUsrProfile() != null ? c.getUsrProfile().getTmpTalkSig() : null;
        }
        MessageRsState ii = getPeerAddr(c, msg);
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "[" + sessionId + "] syncFileStateTo " +
                " contact:" + contact +
                " state:" + state +
                " peerip:" + QlinkNetworkUtil.intToIp(ii.attempts) +
                " peerport:" + ii.status +
                " errCode:" + errorcode +
                " tempSessionSign:" + (tempSessionSign == null ? "null" : tempSessionSign));

        // The contact must be a decimal number string, because it is parsed to a long here.
        appInterface.getSignalMgr().sendFileStateSync(ii.attempts, ii.status, sessionId, Long.parseLong(contact), state, tempSessionSign, errorcode, null);
    }

    protected QLAndQQStructDef.Ql2QQExtraTransInfo buildExtraTransInfo(QlinkMessage msg) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lKPwh7xkmddt5HKQScjPKF5kbRm2u3caX+LJnqu+dPPqUOyod1UF91DrWx8xCmXW/", 0);
        if (msg == null) {
            return null;
        } else {
            QlinkUsrAbility selfAbility = appInterface.getDataCenter().getSelfExtraInfo().getAbility();
            // The source uin comes from the message first. If that is 0 and the Wi-Fi AP is on,
            // the own login uin is used. Only if it is still 0 and the network is ready is the
            // remark parsed as a number.
            long uin = msg.getLastSeen();
            if (uin == 0) {
                if (QlinkWifiAP.isWifiApEnabled()) { //如果创建了AP,那src一定是自己的登录uin.
                    uin = appInterface.getLongAccountUin();
                }
                //否则从msg.remark中取uin.
                if (uin == 0 && appInterface.getNetworkMgr().isNetworkReady()) {
                    uin = Long.valueOf(msg.remark);
                }
            }

            QlinkUsrAbility usrAbility = msg.getUsrAbility();
            // A missing peer ability is reported as app 0 with the text "null", while the own
            // ability is always included.
            int app = usrAbility != null ? usrAbility.getApp() : 0;
            QLAndQQStructDef.Ql2QQExtraTransInfo extrainfo =
                    new QLAndQQStructDef.Ql2QQExtraTransInfo(uin, selfAbility.toBriefString(), usrAbility != null ? usrAbility.toBriefString() : "null", app);
            return extrainfo;
        }
    }

    public void updateMsgStatus(QlinkMessage msg, int status, int errcode, int exErrorCode) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lKPwh7xkmddshB/2Du7OV/lQTNDxQrTusWovCZA1ffIPvhx/F/rlMotPWuH4CEJxGThwBSBfNUQs=", 0);
        int pjSpeed = 0;
        int inSpeed = 0;
        int outSpeed = 0;
        String sessionId = null;

        // Returning on null here means getSpeed and buildExtraTransInfo below always receive a
        // message, so extrainfo is non-null when it is logged.
        if (msg == null) {
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "updateMsgStatus msg=null");
            return;
        }

        if (msg != null) {
            pjSpeed = getSpeed(msg);
            inSpeed = msg.getInSpeed();
            outSpeed = msg.getOutSpeed();
        }
        QLAndQQStructDef.Ql2QQExtraTransInfo extrainfo = buildExtraTransInfo(msg);

        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "[" + msg.sessionId + "] updateMsgStatus: " + msg.status + "->" + status +
                " errcode:" + errcode + " exErrCode" + exErrorCode + " pjSpeed:" + pjSpeed + " inSpeed:" + inSpeed + " outSpeed:" + outSpeed +
                " ssid:" + sessionId + " etinfo:" + extrainfo.toString());

        // The old status is logged first and then replaced. notifyQQ then receives code 3 with the
        // values in this fixed order: session id, new status, both error codes, the three speeds,
        // the session string and the extra info.
        msg.setStatus(status);

        QlinkProxyForQQ.getInstance().notifyQQ(3, new Object[]{
                Long.valueOf(msg.sessionId),
                status,
                errcode,
                exErrorCode,
                pjSpeed,
                inSpeed,
                outSpeed,
                sessionId,
                extrainfo});
    }
}
