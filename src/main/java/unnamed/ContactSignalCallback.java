/*
 * Receives nearby-signal callbacks and routes each one to QlinkContactMgr. Sniffing packets
 * trigger handshakes. Info, discover and profile packets register the sender as a nearby contact
 * and drive same-net judging. Exit packets drop nearby state, and server pushes rebuild or patch
 * the contact list. Ability and judge pushes feed reports and verification. Every handler reaches
 * the app interface through the single shared contactMgr, and packets carrying the local account's
 * own uin are dropped before any contact state changes. Deferred work returns through UserListTask
 * and SameNetVerifyCallback.
 */
package unnamed;

import android.os.Handler;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.contactmgr.QlinkContactMgr;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.core.network.QlinkWifiAP;
import com.tencent.qlink.core.network.QlinkWifiSupplicant;
import com.tencent.qlink.core.signalmgr.QlinkSignalMgr$DefaultOnReceiveCallback;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.data.QlinkContactUpdateInfo;
import com.tencent.qlink.data.QlinkContactUpdateInfo$ContactInfo;
import com.tencent.qlink.data.QlinkJudgeResult;
import com.tencent.qlink.data.QlinkNbInfo;
import com.tencent.qlink.data.QlinkUsrExtraInfo;
import com.tencent.qlink.data.QlinkUsrProfileEx;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Every override receives the sender's address as an int IP plus a short port.
 * QlinkNetworkUtil.intToIp turns the IP into text for the log lines only, and the raw int and
 * short values are what go to the manager.
 */
public class ContactSignalCallback extends QlinkSignalMgr$DefaultOnReceiveCallback {

    /**
     * UserListTask reads this field directly as owner.contactMgr, so it must stay visible within
     * the package.
     */
    final QlinkContactMgr contactMgr;

    public ContactSignalCallback(QlinkContactMgr contactMgr){
        this.contactMgr = contactMgr;
    }

    /**
     * Answers a sniffing probe. It handshakes first when the manager says one is needed, then
     * always replies with command 1 carrying the same cookie, so the sender can match the reply to
     * its probe.
     */
    @Override
    public void onRecvSniffing(int ip, short port, int type, long cookie) {
        // Each handler opens with a component log and an info log; neither changes any contact
        // state.
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tg/15rgqqQmFoozhoOo167zVIv9dIENX3Q+b/LG1VdmNi/AC7NmKgJ4fu5dffofQg8VtJUf+CLow==", 0);
        QlinkAppUtil.Log.info("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_FLAG, "onRecvSniffing <- from " + " ip" + QlinkNetworkUtil.intToIp(ip) + " port:" + port + " reserved:" + type + " cookie:" + cookie);
        //握手
        if (QlinkContactMgr.needHandshake(contactMgr, ip, port)) {
            // The handshake runs only when needHandshake reports true for this ip and port, so
            // repeated probes from one peer do not each force a handshake.
            QlinkContactMgr.handshake(contactMgr, ip, port);
        }

        QlinkAppUtil.Log.info("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_FLAG, "onRecvSniffing. sendsniffingresp -> " + " ip" + QlinkNetworkUtil.intToIp(ip) + " port:" + port);
        // The reply goes out whether or not a handshake ran, and the probe's cookie is echoed
        // unchanged.
        QlinkContactMgr.getAppInterface(contactMgr).getSignalMgr().sendNearbyCmdRetry(ip, port, 1, cookie);

    }

    /**
     * Handles the reply to a sniffing probe. Only the handshake check runs and nothing is sent
     * back, so a probe and its reply cannot keep bouncing between two devices.
     */
    @Override
    public void onRecvSniffingResp(int ip, short port, int type, long cookie) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tg/15rgqqQmFoozhoOo167zVIv9dIENX3Q+b/LG1VdmK9hKc3t0CnlilYKyQ7LBN90ErbVj6BV8rNGXEDufnAb", 0);
        QlinkAppUtil.Log.info("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_FLAG, "onRecvSniffingResp <- from ip" + QlinkNetworkUtil.intToIp(ip) + " port:" + port + " reserved:" + type + " cookie:" + cookie);
        //握手
        if (QlinkContactMgr.needHandshake(contactMgr, ip, port)) {
            QlinkContactMgr.handshake(contactMgr, ip, port);
        }
    }

    /**
     * Registers the sender as a nearby contact. Only in desired mode does it mark the sender
     * same-net and start verifySameNet with false and a null uin. The same-net judge result is
     * then notified in every mode.
     */
    @Override
    public void onRecvNbyInfo(int ip, short port, QlinkUsrProfileEx usr, long cookie) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tg/15rgqqQmFoozhoOo167zVIv9dIENX01LXmqwpfpW4ARyYDoXJ2jY2+vhJztbCQj6zJE+/FVEkEIlty7eiNtviLjNMkj2wQ=", 0);
        // The "nick:" label actually logs the extra info's ability value. usr and its extra info
        // are dereferenced here before any check, so both must be non-null.
        QlinkAppUtil.Log.info("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_FLAG, "onRecvNbyInfo<- from ip:" + QlinkNetworkUtil.intToIp(ip) + " port:" + port
                + " uin:" + usr.getUin() + " nick:" + usr.getExtraInfo().getAbility() + " apOwner:" + usr.getApOwner()
                + " eInfo:" + (usr.getJudgeResult() != null ? usr.getJudgeResult().toString() : "null")
                + " cookice:" + cookie);
        //是否是自己
        if (QlinkContactMgr.getAppInterface(contactMgr).getAccountName().equalsIgnoreCase(usr.getUin())) {
            // The uin is compared case-insensitively with the local account name, so a packet
            // carrying this device's own uin never becomes a contact.
            QlinkAppUtil.Log.warn("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_FLAG, "onRecvNbyInfo<- from self");
            return;
        }
        // The contact is added before same-net marking and the judge notification, which both work
        // by the same uin.
        QlinkContactMgr.addNbyContact(contactMgr, ip, port, usr);
        if (QlinkContactMgr.getAppInterface(contactMgr).getEngine().isDesiredMode()) {
            QlinkContactMgr.setSameNet(contactMgr, usr.getUin(), true);
            QlinkContactMgr.verifySameNet(contactMgr, ip, port, false, null, cookie);
        }

        String topic = "onRecvNbyInfo<- from ip:" + QlinkNetworkUtil.intToIp(ip) + " port:" + port
                + " uin:" + usr.getUin() + " notify judge result of same net";
        QlinkContactMgr.notifySameNetJudgeResult(contactMgr, usr.getUin(), topic);

    }

    /**
     * Follows the same flow as onRecvNbyInfo, except that no verifySameNet call is made. A
     * response only marks the contact same-net, and only in desired mode.
     */
    @Override
    public void onRecvNbyInfoResp(int ip, short port, QlinkUsrProfileEx usr, long cookie) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tg/15rgqqQmFoozhoOo167zVIv9dIENX01LXmqwpfpW0XrS3ph1Sk5ykB0fGGBrZpA5sz/47WtQ56hkBRENrOlykx7LcCqGDkuwhqtYI6VRw==", 0);
        QlinkAppUtil.Log.info("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_FLAG, "onRecvNbyInfoResp<- from ip:" + QlinkNetworkUtil.intToIp(ip) + " port:" + port
                + " uin:" + usr.getUin() + " apOwner:" + usr.getApOwner()
                + " eInfo:" + (usr.getJudgeResult() != null ? usr.getJudgeResult().toString() : "null")
                + " cookice:" + cookie);
        //是否是自己
        if (QlinkContactMgr.getAppInterface(contactMgr).getAccountName().equalsIgnoreCase(usr.getUin())) {
            QlinkAppUtil.Log.warn("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_FLAG, "onRecvNbyInfoResp<- from self");
            return;
        }
        //加入联系人
        QlinkContactMgr.addNbyContact(contactMgr, ip, port, usr);
        if (QlinkContactMgr.getAppInterface(contactMgr).getEngine().isDesiredMode()) {
            QlinkContactMgr.setSameNet(contactMgr, usr.getUin(), true);
        }

        String topic = "onRecvNbyInfoResp<- from ip:" + QlinkNetworkUtil.intToIp(ip) + " port:" + port
                + " uin:" + usr.getUin() + " notify judge result of same net";
        QlinkContactMgr.notifySameNetJudgeResult(contactMgr, usr.getUin(), topic);
    }

    /**
     * After adding the contact, discover packets always run verifySameNet with true and the
     * sender's uin, in any mode. The judge result is notified only after that call returns.
     */
    @Override
    public void onRecvNbyDiscover(int ip, short port, QlinkUsrProfileEx usr, long cookie) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tg/15rgqqQmFoozhoOo167zVIv9dIENX2Sp9C2vZK2hdHfBmh5PVYGykB0fGGBrZpA5sz/47WtQ56hkBRENrOlykx7LcCqGDkuwhqtYI6VRw==", 0);
        QlinkAppUtil.Log.info("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_FLAG, "onRecvContactInfo<- from ip:" + QlinkNetworkUtil.intToIp(ip) + " port:" + port
                + " uin:" + usr.getUin() + " apOwner:" + usr.getApOwner()
                + " eInfo:" + (usr.getJudgeResult() != null ? usr.getJudgeResult().toString() : "null")
                + " cookice:" + cookie);
        //是否是自己
        if (QlinkContactMgr.getAppInterface(contactMgr).getAccountName().equalsIgnoreCase(usr.getUin())) {
            QlinkAppUtil.Log.warn("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_FLAG, "onRecvContactInfo<- from self");
            return;
        }
        //加入联系人
        QlinkContactMgr.addNbyContact(contactMgr, ip, port, usr);
        //同网确认
        QlinkContactMgr.verifySameNet(contactMgr, ip, port, true, usr.getUin(), cookie);

        String topic = "onRecvContactInfo<- from ip:" + QlinkNetworkUtil.intToIp(ip) + " port:" + port
                + " uin:" + usr.getUin() + " notify judge result of same net";
        QlinkContactMgr.notifySameNetJudgeResult(contactMgr, usr.getUin(), topic);

        // When the cookie equals 8888 or this device's Wi-Fi hotspot is on, the sender is reported
        // to the message manager as connected. The report pairs the local IP from
        // QlinkWifiSupplicant with the peer's IP.
        if (8888L == cookie || QlinkWifiAP.isWifiApEnabled()) {
            QlinkAppUtil.Log.info("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_FLAG, "check contact:" + usr.getUin() + " had connected my wifiap");
            QlinkContactMgr.getAppInterface(contactMgr).getMessageMgr().onContactConnected(QlinkWifiSupplicant.getLocalIpAddress(), ip, usr.getUin());
        }

    }

    /**
     * The lightest handler: it adds the contact and notifies the judge result, with no same-net
     * marking and no verification.
     */
    @Override
    public void onRecvNbyProfile(int ip, short port, QlinkUsrProfileEx usr, long cookie) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tg/15rgqqQmFoozhoOo167zVIv9dIENX2Sp9C2vZK2he+WDMSeIdCYLtUMH8ey3nNjb6+EnO1sJCPrMkT78VUSQQiW3Lt6I22+IuM0ySPbBA==", 0);
        QlinkAppUtil.Log.info("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_FLAG, "onRecvContactInfoResp<- from ip:" + QlinkNetworkUtil.intToIp(ip) + " port:" + port
                + " uin:" + usr.getUin() + " apOwner:" + usr.getApOwner()
                + " eInfo:" + (usr.getJudgeResult() != null ? usr.getJudgeResult().toString() : "null")
                + " cookice:" + cookie);
        //是否是自己
        if (QlinkContactMgr.getAppInterface(contactMgr).getAccountName().equalsIgnoreCase(usr.getUin())) {
            QlinkAppUtil.Log.warn("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_FLAG, "onRecvContactInfoResp<- from self");
            return;
        }
        //加入联系人
        QlinkContactMgr.addNbyContact(contactMgr, ip, port, usr);
        String topic = "onRecvContactInfoResp<- from ip:" + QlinkNetworkUtil.intToIp(ip) + " port:" + port
                + " uin:" + usr.getUin() + " notify judge result of same net";
        QlinkContactMgr.notifySameNetJudgeResult(contactMgr, usr.getUin(), topic);
    }

    /**
     * Clears nearby state for the exiting uin. A stored contact loses its nearby info only if one
     * exists. Removal from desired contacts runs either way, because it is keyed by the uin string
     * alone.
     */
    @Override
    public void onRecvExit(int ip, short port, long uin, int type) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tg/15rgqqQmFoozhoOo167zVIv9dIENX0ST4ygGUUbJA+6YBSHa/utvXQPxKlsLBlb/wfv+8T1uw==", 0);
        QlinkAppUtil.Log.info("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_FLAG, "onRecvExitCmd <- from ip:" + QlinkNetworkUtil.intToIp(ip) + " port:" + port + " uin:" + uin + " type:" + type);

        // The uin arrives as a long and is turned into a string with String.valueOf, the same key
        // form the data center takes everywhere else in this class.
        QlinkContact contact = QlinkContactMgr.getAppInterface(contactMgr).getDataCenter().getContact(String.valueOf(uin));
        if(contact != null){
            contact.removeNearbyInfo();
        }
        QlinkContactMgr.getAppInterface(contactMgr).getDataCenter().removeFromDesiredContacts(String.valueOf(uin), true, true, true);
    }

    /**
     * Applies a server contact push. The push is ignored when updateinfo is null or the engine is
     * not in desired mode. opType 0 rebuilds the list, 1 applies per-contact states, 2 schedules a
     * fresh user-list fetch, and any other value does nothing.
     */
    @Override
    public void onContactUpdate(long seq, QlinkContactUpdateInfo updateinfo) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tg/15rgqqQmFoozhoOo167XeZxwVvOCEqROvP5qdDVlNa6sVYeUF84YFBcxb/VFNcMBwGi50ucdVZZkY8G9dYrVY2yg+gVSG0=", 0);
        if (updateinfo == null) {
            QlinkAppUtil.Log.error("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_FLAG, "onPushNotifyList updateinfo = null");
            return;
        }

        if (!QlinkContactMgr.getAppInterface(contactMgr).getEngine().isDesiredMode()) {
            QlinkAppUtil.Log.warn("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_FLAG, "onPushNotifyList. but is not desired mode. return!!!");
            return;
        }

        QlinkAppUtil.Log.info("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_FLAG, "onPushNotifyList sessionid" + seq + " optype:" + updateinfo.opType);
        switch (updateinfo.opType){
            case 0:
                //重置
                List<String> sameInfoUins = new ArrayList<String>();
                // With a non-empty list, search state is cleared with (true, false, false) before
                // contacts are re-added. With a null or empty list it is cleared with (true,
                // false, true) instead, and the UI notify is skipped.
                if(updateinfo.contactList != null && updateinfo.contactList.size() != 0) {
                    //先清除联系人，再逐个添加
                    QlinkContactMgr.getAppInterface(contactMgr).getDataCenter().clearSearchState(true, false, false);
                    for (QlinkContactUpdateInfo$ContactInfo info : (List<QlinkContactUpdateInfo$ContactInfo>) updateinfo.contactList) {
                        // Entries without a profile are skipped and not counted. For example,
                        // three entries with one null profile produce two flagged and saved
                        // contacts and two uins in sameInfoUins.
                        if (info.profile == null) {
                            continue;
                        }
                        QlinkAppUtil.Log.info("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_FLAG, "onPushNotifyList all. find contact:" + info.profile.getUin());
                        QlinkContactMgr.getAppInterface(contactMgr).getDataCenter().setContactFlags(info.profile.getUin(), true, false, false);
                        QlinkContactMgr.saveContactProfile(contactMgr, info.profile);
                        sameInfoUins.add(info.profile.getUin());
                    }

                    // The UI is notified with code 1 only after every contact has been saved, so
                    // it sees the rebuilt list.
                    QlinkContactMgr.getAppInterface(contactMgr).getEngine().notifyUi(1, new Object[]{true});
                }else{
                    QlinkAppUtil.Log.info("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_FLAG, "onPushNotifyList all. but no any contact...");
                    QlinkContactMgr.getAppInterface(contactMgr).getDataCenter().clearSearchState(true, false, true);
                }
                // This runs after both branches, so even an empty push resets the manager, with an
                // empty uin list.
                QlinkContactMgr.onContactListReset(contactMgr, sameInfoUins);
                break;
            case 1:
                //增量
                if(updateinfo.contactList != null && updateinfo.contactList.size() != 0) {
                    for (QlinkContactUpdateInfo$ContactInfo info : (List<QlinkContactUpdateInfo$ContactInfo>) updateinfo.contactList) {
                        if (info.profile == null) {
                            continue;
                        }
                        // State 2 sets flags with (true, false, true), unlike the reset's (true,
                        // false, false). State 3 removes the contact from desired contacts and
                        // strips its server info. State 1 only logs a warning, and any other state
                        // is ignored without a log.
                        if (2 == info.state) {
                            //添加
                            QlinkContactMgr.getAppInterface(contactMgr).getDataCenter().setContactFlags(info.profile.getUin(), true, false, true);
                            QlinkAppUtil.Log.info("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_FLAG, "onPushNotifyList add. find contact:" + info.profile.getUin());
                            QlinkContactMgr.saveContactProfile(contactMgr, info.profile);
                        } else if (3 == info.state) {
                            //删除
                            QlinkContactMgr.getAppInterface(contactMgr).getDataCenter().removeFromDesiredContacts(info.profile.getUin(), true, false, true);
                            // Server info is stripped after the removal, and only when the data
                            // center still holds a contact for that uin.
                            QlinkContact contact = QlinkContactMgr.getAppInterface(contactMgr).getDataCenter().getContact(info.profile.getUin());
                            if(contact != null){
                                contact.removeServerInfo();
                            }
                        } else if (1 == info.state) {
                            QlinkAppUtil.Log.warn("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_FLAG, "onPushNotifyList default. don'konw how to handle. contact:" + info.profile.getUin());
                        }
                    }
                }else{
                    QlinkAppUtil.Log.warn("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_FLAG, "onPushNotifyList diff. but no any contact...");
                }
                break;
            case 2:
                QlinkAppUtil.Log.info("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_FLAG, "onPushNotifyList goto getUserList...");
                // UserListTask fetches the user list 500 ms later. A Handler built with no
                // arguments binds to the calling thread's Looper, so this push must arrive on a
                // thread that has one.
                new Handler().postDelayed(new UserListTask(this), 500);
                break;
            default:
                break;
        }

    }

    /**
     * Answers an ability query. When the data center has nearby info, it reports that info back to
     * fromUin along with the raw abilityData. It then starts a passive same-net check if the push
     * carried a peer IP.
     */
    @Override
    public void onAbilityQuery(long fromUin, long seq, boolean bSuccess, int errcode, int peerip, short peerport, QlinkUsrExtraInfo fromEInfo, byte[] abilityData) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tg/15rgqqQmFoozhoOo167XeZxwVvOCErEm10wryO7AeVCkd3ShSMQ9TwpDRRJl+YNMOD951gtDSLB4vTDNyBOernfpJYKI3CJdAcbHEojYnsKy/XGngUE4lUiYZt+U7MxVhgfA1PmdA==", 0);
        QlinkAppUtil.Log.info("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_FLAG, "onPushNearbyAbilityResult fromUin:" + fromUin + " bNeedTips:" + bSuccess + " timeOut:" + errcode + "] peerIp[" + QlinkNetworkUtil.intToIp(peerip) + "] peerPort[" + peerport + " eInfo=" + (fromEInfo != null ? fromEInfo.toString() : "null"));

        QlinkNbInfo nbInfo = QlinkContactMgr.getAppInterface(contactMgr).getDataCenter().getNbInfo();
        if (nbInfo != null) {
            QlinkAppUtil.Log.info("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_FLAG, "onPushNearFieldAbiQuery. and report nbinfo:{" + nbInfo.toString() + "} fromUin:" + fromUin);
            QlinkContactMgr.getAppInterface(contactMgr).getSignalMgr().aioReportNearfieldAbility(nbInfo, fromUin, abilityData);
        }else{
            QlinkAppUtil.Log.error("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_FLAG, "onPushNearFieldAbiQuery get nbinfo failed fromUin:" + fromUin);
        }

        // A zero peer IP skips verification. Otherwise the result arrives later on
        // SameNetVerifyCallback, keyed by fromUin as a string.
        if (peerip != 0) {
            //验证确认是否同网
            QlinkAppUtil.Log.info("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_FLAG, "onPushNearbyAbilityResult. goto passiveVerifySameNetForContact ->" + fromUin);
            QlinkContactMgr.getNbyContactDetector(contactMgr).sendPassiveVerify(String.valueOf(fromUin), peerip, peerport, new SameNetVerifyCallback(this));
        }
    }

    /**
     * Forwards a judge push to the manager in two steps. First comes a summary keyed by reqSeq:
     * the success flag, the type, and the tips on success or the fixed "_judgepushfailed" string
     * on failure. Then the full result follows for the uin string.
     */
    @Override
    public void onJudgeResult(boolean bSuccess, long uin, QlinkJudgeResult judgeInfo, int peerip, short peerport, QlinkUsrExtraInfo fromEInfo, int reqSeq) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tg/15rgqqQmFoozhoOo167XeZxwVvOCEp7xrTuknDWgh4q68mHuzFAhNGmkXSb9B27YV7TATqfUbcm8w/HVKbQJBh1slnao5KJdAcbHEojYnsKy/XGngUE4lUiYZt+U7MfiHAOITc6kQ==", 0);
        QlinkAppUtil.Log.info("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_FLAG, "onPushAioJudgeResult contact[" + uin + " judgeInfo={"
                + (judgeInfo != null ? judgeInfo.toString() : "null") + "} peerIp[" + QlinkNetworkUtil.intToIp(peerip)
                + "] peerPort[" + peerport + " eInfo={" + (fromEInfo != null ? fromEInfo.toString() : "null") + "} reqSeq[" + reqSeq + "]");

        // judgeInfo is dereferenced here with no check, so it must be non-null even when bSuccess
        // is false.
        QlinkContactMgr.onJudgePushResult(contactMgr, bSuccess, judgeInfo.getType(), bSuccess?judgeInfo.getTips():"_judgepushfailed", reqSeq);

        QlinkContactMgr.handleAioJudgeResult(contactMgr, String.valueOf(uin), judgeInfo, peerip, peerport, fromEInfo, reqSeq);
    }

}
