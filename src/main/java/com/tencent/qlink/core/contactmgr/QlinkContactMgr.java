/*
 * Tracks contacts that can be reached for nearby file transfer, merging what the server's user
 * list, LAN peers and incoming messages say about each one into contacts held by the app
 * interface's data center. A search ages server info, sends the own profile to known and sniffed
 * LAN addresses, and requests the user list; replies arrive through listener objects that call the
 * static accessors, which forward to the private handlers. Judging one contact sends a server
 * request and, on network type 1 or with the Wi-Fi AP enabled, a LAN request, tracked by uin in
 * judgingContacts and by sequence in judgeRequests until a result or a network change clears them.
 * Three java.util.Timer fields drive the user-list refresh, the delayed refetch after a network
 * change and a 3-second judge wait loop. Report calls gather scan and arbitration statistics, and
 * start() and stop() register and unregister the head-image broadcast receiver.
 */
package com.tencent.qlink.core.contactmgr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.core.network.QlinkWifiAP;
import com.tencent.qlink.core.signalmgr.QlinkSignalMgr;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.data.QlinkJudgeResult;
import com.tencent.qlink.data.QlinkNbInfo;
import com.tencent.qlink.data.QlinkUsrExtraInfo;
import com.tencent.qlink.data.QlinkUsrProfile;
import com.tencent.qlink.data.QlinkUsrProfileEx;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;

import cooperation.qlink.QLAndQQStructDef;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import unnamed.ContactReplyListener;
import unnamed.ContactRequest;
import unnamed.ContactSets;
import unnamed.ContactSignalCallback;
import unnamed.DelayGetUserListTimer;
import unnamed.HeadResponseReceiver;
import unnamed.JudgeReplyListener;
import unnamed.JudgeWaitTimerTask;
import unnamed.NetworkEventListener;
import unnamed.PassiveVerifyListener;
import unnamed.RequestInfo;
import unnamed.UpdateUserListTask;
import unnamed.VerifySameNetContactCallback;

/**
 * One instance serves one app interface. Its state is split between this object (pending requests,
 * timers, known LAN addresses, collected report sets) and the data center, which owns the contact
 * map, session id, search state and the server cookie bytes.
 */
public class QlinkContactMgr {
    private static final String TAG = "QlinkContactMgr";
    /**
     * Same value as the 90-second deadline applyJudgeContact gives a judge that reached the
     * server; that method writes the literal 90000L rather than reading this constant.
     */
    public static final long SERVER_JUDGE_TIMEOUT_MS = 90000L;
    /**
     * Same value as the 8-second deadline applyJudgeContact uses when the server request could not
     * be sent and only the LAN judge runs.
     */
    public static final long NBY_JUDGE_TIMEOUT_MS = 8000L;
    public static final long DEFAULT_TIMEOUT_MS = 20000L;
    /**
     * In seconds; onGetUserList schedules a refresh after this many seconds (written there as 60L)
     * when a user-list request fails while the network is up and nothing is scheduled.
     */
    public static final long DEFAULT_UPDATE_INTERVAL_S = 60L;
    /**
     * Same value as the cookie handleContactsOnConnectWifiApCompleted passes with the update it
     * sends to a peer after the AP connection succeeds.
     */
    public static final long CONNECT_AP_COOKIE = 8888L;

    /**
     * Supplies the data center, signal manager, network manager, engine and base application that
     * every handler goes through; set once in the constructor.
     */
    private QlinkAppInterface appInterface = null;

    /**
     * Registered with the signal manager in the constructor so incoming signals reach this manager
     * through the static accessors.
     */
    private ContactSignalCallback signalCallback = null;
    /**
     * Replaced by a new Timer on every startUpdateUserListTimer call, because a cancelled
     * java.util.Timer throws IllegalStateException on any later schedule.
     */
    private Timer updateUserListTimer = new Timer();
    /**
     * True from scheduling until stopUpdateUserListTimer or setUpdateUserListPending clears it;
     * onGetUserList reads it so a failed reply does not replace a refresh that is already pending.
     */
    private boolean updateUserListScheduled = false;
    /**
     * Null while no judge wait loop runs; start and stop check for null so at most one such timer
     * exists at a time.
     */
    private Timer judgeWaitTimer = null;
    /**
     * Maps a contact uin to the RequestInfo of its running judge, so each contact has at most one
     * judge; removal and insertion lock on the map itself.
     */
    private Map judgingContacts = new HashMap();
    /**
     * Created in the constructor; receives nearby info updates through addContactNearbyInfo and
     * runs the same-net verification for server results.
     */
    private QlinkNbyContactDetector nbyContactDetector = null;
    /**
     * Drives the one-shot fetch 5 seconds after a network change; replaced on each start for the
     * same Timer reason as updateUserListTimer.
     */
    private Timer delayGetUserListTimer = new Timer();
    /**
     * Null while unregistered, which is how registerHeadReceiver tells a second start apart from
     * the first.
     */
    private BroadcastReceiver headReceiver = null;
    /**
     * Sequence of the newest user-list request; 0 means none was sent yet, and onGetUserList then
     * accepts a reply with any sequence.
     */
    private int lastGetUserListReqSeq = 0;
    private NetworkEventListener networkEventListener = null;
    /**
     * Counts LAN discovery rounds since the last active search or exit; the exit report only sends
     * its failed nearby entry when at least one round ran.
     */
    private int searchCount = 0;
    /**
     * Maps a user-list request sequence to a 0L placeholder; the entry is consumed by the first
     * report of that reply, so each request is reported once.
     */
    private Map getUserListRequests = new HashMap();
    /**
     * Maps a judge request sequence to its ContactRequest; entries leave through a server result
     * report, finishJudge, a network change, or onAioJudgeResult extending their deadline.
     */
    private Map judgeRequests = new HashMap();
    /**
     * Maps an IPv4 address held as an int to the last port (a boxed Short) seen for it; these are
     * the addresses each search and LAN judge sends to first.
     */
    private SparseArray nbyAddrPorts = new SparseArray();
    /**
     * Collects uins into four categories during a session for the report sent by exitNby, which
     * clears it afterwards.
     */
    private ContactSets desiredContacts = new ContactSets();
    public static final String ACTION_GET_HEAD_REQ = "com.tencent.qqhead.getheadreq";
    public static final String ACTION_GET_HEAD_RESP = "com.tencent.qqhead.getheadresp";
    public static final String KEY_UIN_LIST = "uinList";
    public static final String KEY_HEAD_PATH_LIST = "headPathList";

    // Accessors for the helper classes of package unnamed
    public static QlinkAppInterface getAppInterface(QlinkContactMgr m) {
        return m.appInterface;
    }

    public static QlinkNbyContactDetector getNbyContactDetector(QlinkContactMgr m) {
        return m.nbyContactDetector;
    }

    public static Map getAioJudgingMap(QlinkContactMgr m) {
        return m.judgingContacts;
    }

    public static Map getNbFileJudgingMap(QlinkContactMgr m) {
        return m.judgeRequests;
    }

    /**
     * Sets the flag only; the timer itself is neither cancelled nor started here.
     */
    public static void setUpdateUserListPending(QlinkContactMgr m, boolean pending) {
        m.updateUserListScheduled = pending;
    }

    /**
     * Lets a timer task fire a fresh user-list request; the boolean is false when the network is
     * down or the request could not be sent.
     */
    public static boolean getUserList(QlinkContactMgr m) {
        return m.getUserList();
    }

    public static void stopJudgeWaitTimer(QlinkContactMgr m) {
        m.stopUndecidedJudgeWaitTimer();
    }

    /**
     * Looks up the running judge of a contact in judgingContacts by uin; null when none runs.
     */
    public static RequestInfo findNetInfoRequest(QlinkContactMgr m, String uin) {
        return m.getJudgingRequest(uin);
    }

    public static void removeNetInfoRequest(QlinkContactMgr m, String uin) {
        m.removeJudgingRequest(uin);
    }

    /**
     * Records the address and returns true when the address is new or its port changed, false when
     * the same address and port were already known.
     */
    public static boolean needHandshake(QlinkContactMgr m, int ip, short port) {
        return m.updateNbyAddrPort(ip, port);
    }

    /**
     * Answers a newly seen LAN address with the own profile, either as a broadcast in desired mode
     * or once per contact being judged.
     */
    public static void handshake(QlinkContactMgr m, int ip, short port) {
        m.handleDiscoverNbyAddr(ip, port);
    }

    public static QlinkContact addNbyContact(QlinkContactMgr m, int ip, short port, QlinkUsrProfileEx profileEx) {
        return m.discoverContactFromNbmc(ip, port, profileEx);
    }

    public static QlinkContact saveContactProfile(QlinkContactMgr m, QlinkUsrProfileEx profileEx) {
        return m.discoverContactFromServer(profileEx);
    }

    /**
     * Marks the contact in the data center and counts it in the online category of the exit
     * report.
     */
    public static void setSameNet(QlinkContactMgr m, String uin, boolean flag) {
        m.clearContactState(uin, flag);
    }

    /**
     * Replies to a LAN peer with the own profile, using the leave or retry send calls rather than
     * those of sendContactInfo.
     */
    public static void verifySameNet(QlinkContactMgr m, int ip, short port, boolean toContact, String toUin, long cookie) {
        m.sendContactInfoResp(ip, port, toContact, toUin, cookie);
    }

    /**
     * Completes a judge as success of type 0 if one runs for the uin, and drops every
     * ContactRequest of that uin either way.
     */
    public static void notifySameNetJudgeResult(QlinkContactMgr m, String uin, String message) {
        m.finishJudge(uin, message);
    }

    /**
     * Starts ageing server info of every server contact whose uin is missing from the given list.
     */
    public static void onContactListReset(QlinkContactMgr m, List foundUins) {
        m.removeFromServerInfoWhenGetUserList(foundUins);
    }

    public static void onJudgePushResult(QlinkContactMgr m, boolean success, int judgeType, String errMsg, int reqSeq) {
        m.reportJudgeResultFromSvr(success, judgeType, errMsg, reqSeq);
    }

    public static void handleAioJudgeResult(QlinkContactMgr m, String uin, QlinkJudgeResult judgeResult, int peerIp,
            short peerPort, QlinkUsrExtraInfo extraInfo, int reqSeq) {
        m.handleJudgeResultFromSvr(uin, judgeResult, peerIp, peerPort, extraInfo, reqSeq);
    }

    public static void handleReplyMessage(QlinkContactMgr m, boolean success, String result, List profiles, int sessionId,
            int updateInterval, byte[] cookie, int reqSeq) {
        m.onGetUserList(success, result, profiles, sessionId, updateInterval, cookie, reqSeq);
    }

    public static void handleReplyJudgeResult(QlinkContactMgr m, boolean success, String uin, QlinkJudgeResult judgeResult,
            int timeoutSeconds, int peerIp, short peerPort, QlinkUsrExtraInfo extraInfo, int reqSeq) {
        m.onAioJudgeResult(success, uin, judgeResult, timeoutSeconds, peerIp, peerPort, extraInfo, reqSeq);
    }

    public static void updateLanConnection(QlinkContactMgr m, boolean success, String uin, int reserved, int peerIp) {
        m.handleContactsOnConnectWifiApCompleted(success, uin, reserved, peerIp);
    }

    /**
     * Runs the network-change handling: cookie reset, search-state reset and refetch, then failure
     * of pending judges.
     */
    public static void handleRetCode(QlinkContactMgr m, int netChangeType) {
        m.handleContactOnNetChanged(netChangeType);
    }

    /**
     * Clears only the known LAN addresses; contacts keep their nearby info.
     */
    public static void refreshNetworkState(QlinkContactMgr m) {
        m.clearNbyAddrPorts();
    }

    /**
     * Runs the nearby-clearing sequence; prepareGetUserList below runs the same steps.
     */
    public static void handleLanData(QlinkContactMgr m) {
        m.clearNbyContacts();
    }

    public static void prepareGetUserList(QlinkContactMgr m) {
        m.clearNbyContactsOnExit();
    }

    /**
     * Registers the signal and network callbacks before the detector exists, so a callback fired
     * during construction would find nbyContactDetector still null.
     */
    public QlinkContactMgr(QlinkAppInterface appInterface) {
        this.appInterface = appInterface;
        this.signalCallback = new ContactSignalCallback(this);
        appInterface.getSignalMgr().addReceiveCallback(this.signalCallback);
        this.networkEventListener = new NetworkEventListener(this);
        appInterface.getNetworkMgr().addEventCallback(this.networkEventListener);
        this.nbyContactDetector = new QlinkNbyContactDetector(appInterface);
        this.nbyContactDetector.setInfoReceiver(new PassiveVerifyListener(this));
    }

    /**
     * A second start without stop logs a warning and keeps the first receiver, so the receiver is
     * registered once at most.
     */
    public void start() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7t+taXWxkZyWQ==", 0);
        registerHeadReceiver(this.appInterface.getBaseApplication());
    }

    /**
     * Safe to call repeatedly; after the first call headReceiver is null and later calls do
     * nothing but log.
     */
    public void stop() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7uuS8MlQrGIrQ==", 0);
        unregisterHeadReceiver(this.appInterface.getBaseApplication());
    }

    /**
     * The context argument is not read; unregistering always goes through the base application,
     * which is also the context start passes to registration.
     */
    private void unregisterHeadReceiver(Context context) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7uQnqbvBB1VF8y2tcX2YEwmMBzs+/p5QVij2gMHxe6ws54rwPz+MVS9", 0);
        if (this.headReceiver != null) {
            this.appInterface.getBaseApplication().unregisterReceiver(this.headReceiver);
            this.headReceiver = null;
        }
    }

    private void registerHeadReceiver(Context context) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7twdg7bCPPy/+yjR2wPj3daqPS0VA/WHYGCYB2MeE6B+w==", 0);
        if (this.headReceiver != null) {
            QlinkAppUtil.Log.logWarn("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "avatarBroadcastReceiver has registered");
        } else {
            // The filter only takes the response action, so requests this manager broadcasts are
            // not delivered back to it.
            this.headReceiver = new HeadResponseReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.tencent.qqhead.getheadresp");
            context.registerReceiver(this.headReceiver, filter);
        }
    }

    /**
     * Responses are expected back through the receiver registered in start, so heads requested
     * before start or after stop have no listener here.
     */
    public void requestHeads(ArrayList uinList) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7uqNJUGJlSp0uqpEmfQ1RGfh2/4rOpdLp7iE2P2SNVVt26/MYF38ZMx", 0);
        Bundle bundle = new Bundle();
        // The receiver reads the list under this same key, and the list is sent with no
        // permission.
        bundle.putStringArrayList("uinList", uinList);
        sendHeadBroadcast("com.tencent.qqhead.getheadreq", null, bundle);
    }

    /**
     * An empty or null action sends nothing. The broadcast stays within this app, whatever the
     * permission.
     */
    public void sendHeadBroadcast(String action, String permission, Bundle extras) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7uqNJUGJlSp0tuZ4nFqSRfLo0mF2H6o6aL8DTNgCD4QN1y+DQVAZx6q", 0);
        if (!TextUtils.isEmpty(action)) {
            Intent intent = new Intent();
            intent.setAction(action);
            intent.setPackage(this.appInterface.getBaseApplication().getPackageName());
            if (extras != null)
                intent.putExtras(extras);
            this.appInterface.getBaseApplication().sendBroadcast(intent, permission);
        }
    }

    public boolean searchContactsActive() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7upOqrSXLcTGam0X2rX1b8+DwpoO521X8o=", 0);
        // A search that starts anew gets a new session id, so statistics reports and server
        // requests of this search carry an id distinct from the previous one.
        int oldSessionId = this.appInterface.getDataCenter().getSessionId();
        int newSessionId = QlinkUtil.newSessionId();
        QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "searchContactsActive change sessionid:" + oldSessionId + " -> " + newSessionId);
        this.appInterface.getDataCenter().setSessionId(newSessionId);
        // Reads the id back from the data center instead of using newSessionId, so the reports
        // carry whatever the data center actually stores.
        int sessionId = this.appInterface.getDataCenter().getSessionId();
        // Resetting the round counter here means the exit report only reflects LAN rounds since
        // this active search.
        this.searchCount = 0;
        QLAndQQStructDef.ReportNbFileContactScanInfo scanInfo = new QLAndQQStructDef.ReportNbFileContactScanInfo(true, 0, 1, sessionId, 0, null, 0, 0, 0, 0, 0, 0, null);
        QlinkUtil.report(scanInfo);
        // Always returns true; a failed server request inside searchContacts is reported to the UI
        // there and does not change this result.
        searchContacts();
        return true;
    }

    public boolean searchContacts() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7upOqrSXLcTGf1gt2zGVBYNLsIarWCOlUc=", 0);
        QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "start searchContacts...");
        // Search state is cleared before new results arrive so the UI does not show the previous
        // search as still valid.
        this.appInterface.getDataCenter().clearSearchState(true, true, true);
        // Ageing first matters: server info of contacts that the next user-list reply omits is
        // left ageing rather than treated as fresh.
        ageingContactInfosFromSvr();
        // The LAN round runs before the server request and only on network type 1 or with the
        // Wi-Fi AP enabled; otherwise it does nothing.
        getUserListByNbmc();
        // The result of the server request is ignored; searchContacts returns true even when
        // getUserList returns false.
        getUserList();
        return true;
    }

    /**
     * Each flag strips one source of info from every contact in the map, and contacts themselves
     * stay in the map; for example (false, false, false, true) removes only nearby info.
     */
    public void clearContactsSomeInfo(boolean fromAioMsg, boolean fromAioJudge, boolean fromServer, boolean fromNby) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7sXK+/fhfPVXHzeESSSvOCClcZuZWh5rX+0MQvzstTDhbQxC/Oy1MOFtDEL87LUw4W4AfLcrKxUdg==", 0);
        QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "clearContactsSomeInfo. fromAioMsg:" + fromAioMsg + " fromAioJudge" + fromAioJudge + " fromServer" + fromServer + " fromNby" + fromNby);
        Map contactMap = this.appInterface.getDataCenter().getContactMap();
        if ((contactMap != null) && (contactMap.size() > 0)) {
            Iterator iterator = contactMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // Null map values are skipped so a partly filled map does not throw.
                if (entry.getValue() != null) {
                    if (fromAioMsg)
                        ((QlinkContact) entry.getValue()).removeAioMsgInfo();
                    if (fromAioJudge)
                        ((QlinkContact) entry.getValue()).removeAioJudgeInfo();
                    if (fromServer)
                        ((QlinkContact) entry.getValue()).removeServerInfo();
                    if (fromNby)
                        ((QlinkContact) entry.getValue()).removeNearbyInfo();
                }
            }
        }
    }

    public void clearSameNetAioMsgInfos() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7sRvG/8dEGc+qUImqnqYZkP9B1QWL3dOYyeK8D8/jFUvQ==", 0);
        QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "clearSameNetAioMsgInfos.");
        Map contactMap = this.appInterface.getDataCenter().getContactMap();
        if ((contactMap != null) && (contactMap.size() > 0)) {
            Iterator iterator = contactMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // Only contacts whose AIO message result is 0 lose their message info; contacts
                // with any other result keep theirs.
                if ((entry.getValue() != null) && (((QlinkContact) entry.getValue()).getAioMsgResult() == 0)) {
                    QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "[" + (String) entry.getKey() + "] clearSameNetAioMsgInfos...");
                    ((QlinkContact) entry.getValue()).removeAioMsgInfo();
                }
            }
        }
    }

    /**
     * Starts ageing the server info of every contact; the info is not removed here, only marked to
     * age.
     */
    private void ageingContactInfosFromSvr() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tLB9fUgEnHra7C8F6EsU50nUJa/sqdtEk+hatJa4R3Ew==", 0);
        QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "ageingContactInfosFromSvr.");
        Map contactMap = this.appInterface.getDataCenter().getContactMap();
        if ((contactMap != null) && (contactMap.size() > 0)) {
            Iterator iterator = contactMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (entry.getValue() != null)
                    ((QlinkContact) entry.getValue()).startAgeServerInfo();
            }
        }
    }

    /**
     * Drops from the desired set each contact whose server judge type is 0, leaving other types
     * and unknown uins in place.
     */
    private void removeSameNetDesiredContactsFromServer() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7vZceYIjOeIpztlyjADwL8w3l361VbAsdVkzYm78bI6gvvbHnldQ05ILsIarWCOlUc=", 0);
        QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "removeSameNetDesiredContactsFromServer.");
        Iterator iterator = this.appInterface.getDataCenter().getAllDesiredContacts().iterator();
        while (iterator.hasNext()) {
            String uin = (String) iterator.next();
            QlinkContact contact = this.appInterface.getDataCenter().getContact(uin);
            if ((contact != null) && (contact.getServerJudgeType() == 0))
                this.appInterface.getDataCenter().removeFromDesiredContacts(uin, true, false, true);
        }
    }

    /**
     * Sends one user-list request and tracks it; false means nothing is pending, either because
     * the network was down or the signal manager returned sequence 0.
     */
    private boolean getUserList() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tMchzoE8JN+VK+KuJ9NA7K", 0);
        if (!QlinkNetworkUtil.isNetworkConnected()) {
            QlinkAppUtil.Log.logError("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "getUserList. network is disconnected");
            return false;
        }
        // The request carries the data center's current session id and stored cookie bytes, so a
        // new search id or a cookie reset on network change takes effect in the next request.
        QlinkNbInfo nbInfo = this.appInterface.getDataCenter().getNbInfo();
        int sessionId = this.appInterface.getDataCenter().getSessionId();
        byte[] cookie = this.appInterface.getDataCenter().getStateBytes();
        QLAndQQStructDef.ReportNbFileContactScanInfo scanInfo = new QLAndQQStructDef.ReportNbFileContactScanInfo(true, 1, 1, sessionId, 0, null, 0, 0, 0, 0, 0, 0, null);
        QlinkUtil.report(scanInfo);
        int reqSeq = this.appInterface.getSignalMgr().getUserList(nbInfo, sessionId, cookie, new ContactReplyListener(this));
        QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "getUserList. reqseq:" + reqSeq + " LastGetUserListReqSeq:" + this.lastGetUserListReqSeq + "nbInfo: {" + nbInfo.toString() + "} contactSessionId:" + sessionId + " cookice len:" + (cookie != null ? cookie.length : 0));
        // A sequence of 0 means the request did not go out; the UI gets code 14 with -1, the same
        // as a failed reply in onGetUserList.
        if (reqSeq == 0) {
            QlinkAppUtil.Log.logError("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "getUserList. invaild reqseq:");
            scanInfo = new QLAndQQStructDef.ReportNbFileContactScanInfo(false, 1, -40, sessionId, 100, "信令传输失败", 0, 0, 0, 0, 0, 0, null);
            QlinkUtil.report(scanInfo);
            this.appInterface.getDataCenter().clearSearchState(true, false, true);
            this.appInterface.getEngine().notifyUi(14, new Object[]{Integer.valueOf(-1), null});
            return false;
        }
        // The sequence goes into getUserListRequests before it becomes the last one, so the reply
        // can be reported even if a newer request supersedes it.
        addGetUserListRequest(reqSeq);
        this.lastGetUserListReqSeq = reqSeq;
        return true;
    }

    /**
     * Reports the reply first, then handles it only in desired mode and only when it answers the
     * newest request. For example, with lastGetUserListReqSeq 7 a reply with sequence 5 is
     * reported but ignored, and a reply with 7 is applied. Success stores each profile, checks
     * same-net reachability for type 0, ages contacts that are missing, saves the new cookie and
     * schedules the next refresh.
     */
    private void onGetUserList(boolean success, String result, List profiles, int sessionId, int updateInterval, byte[] cookie, int reqSeq) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tJ1UUht7z2ad0ub2bmWrNoxrqj2IW3Fkx5FwnGRggbK2xpUqrOn0PLernfpJYKI3D2t9mdmLRIfHoaA12gNtfe", 0);
        QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "onGetUserList bSuccess[" + success + "]" + " sessonid[" + sessionId + "] updateInterval[" + updateInterval + "] reqSeq[" + reqSeq + "] LastGetUserListReqSeq[" + this.lastGetUserListReqSeq + "]" + "num[" + (profiles != null ? profiles.size() : 0) + "]");
        // Reporting before any check means a stale or off-mode reply still consumes its
        // getUserListRequests entry.
        reportServerGetUsrLstResult(success, result, profiles, sessionId, reqSeq);
        if (!this.appInterface.getEngine().isDesiredMode()) {
            QlinkAppUtil.Log.logWarn("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "onGetUserList. but is not desired mode. return!!!");
        } else if ((this.lastGetUserListReqSeq != 0) && (this.lastGetUserListReqSeq != reqSeq)) {
            QlinkAppUtil.Log.logWarn("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "onGetUserList. no last getUserList. return!!!");
        } else if (success) {
            ArrayList foundUins = new ArrayList();
            if ((profiles != null) && (profiles.size() > 0)) {
                this.appInterface.getDataCenter().clearSearchState(true, false, false);
                Iterator iterator = profiles.iterator();
                while (iterator.hasNext()) {
                    QlinkUsrProfileEx profileEx = (QlinkUsrProfileEx) iterator.next();
                    // Type 2 profiles are skipped without adding their uin to foundUins, so
                    // removeFromServerInfoWhenGetUserList later starts ageing their server info.
                    if (2 == profileEx.getJudgeResult().getType()) {
                        QlinkAppUtil.Log.logWarn("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "onGetUserList find contact:" + profileEx.getUin() + ". but is judge to conn ap. igonre it");
                        continue;
                    }
                    // Peer address comes from the special server profile; 0 when absent, which
                    // sends type 0 contacts down the no-check branch below.
                    int peerIp = profileEx.getSpecialSvrProfile() != null ? profileEx.getSpecialSvrProfile().getPeerIp() : 0;
                    short peerPort = profileEx.getSpecialSvrProfile() != null ? profileEx.getSpecialSvrProfile().getPeerPort() : 0;
                    profileEx.getJudgeResult();
                    QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "onGetUserList find contact:" + profileEx.toString());
                    // The contact must be stored before applyContactState so its data center flags
                    // apply to an existing entry.
                    QlinkContact contact = discoverContactFromServer(profileEx);
                    foundUins.add(profileEx.getUin());
                    // Also counts the uin for the exit report: type 0 as offline, 1 as pending, 2
                    // as verified.
                    applyContactState(profileEx.getUin(), profileEx.getJudgeResult().getType(), false);
                    // A non-empty temp talk signature is forwarded through the proxy singleton
                    // with the account name and uin; empty or absent signatures are not forwarded.
                    byte[] rawData = profileEx.getProfile() != null ? profileEx.getProfile().getTmpTalkSig() : null;
                    if ((rawData != null) && (rawData.length > 0))
                        QlinkProxyForQQ.getInstance().notifyQQ(12, new Object[]{this.appInterface.getAccountName(), profileEx.getUin(), rawData});
                    // Only type 0 contacts go through the same-net decision; other types keep
                    // whatever same-net state they had.
                    if (profileEx.getJudgeResult().getType() == 0) {
                        if (peerIp != 0) {
                            // Fresh nearby info pointing at the same IP already proves
                            // reachability, so the contact gets state 0 without a verification
                            // round trip.
                            if ((peerIp == contact.getNearbyPeerIp()) && (!contact.isNearbyInfoAged())) {
                                QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "onGetUserListFromSvr. has effective nby info. not need to verifySameNetContact:" + profileEx.getUin() + " peerIp:" + QlinkNetworkUtil.intToIp(peerIp) + " peerPort:" + (int) peerPort);
                                contact.setSameNetStateFromSvr(0);
                            } else {
                                QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "onGetUserListFromSvr. need to verifySameNetContact:" + profileEx.getUin() + " peerIp:" + QlinkNetworkUtil.intToIp(peerIp) + " peerPort:" + (int) peerPort);
                                contact.setSameNetStateFromSvr(1);
                                // Cookie 0 marks this as a user-list verification, unlike the
                                // judge path, which passes its request sequence.
                                verifySameNetContact(profileEx.getUin(), peerIp, peerPort, 0L);
                            }
                        } else {
                            contact.setSameNetStateFromSvr(0);
                        }
                    }
                    // Zero values leave the global intervals unchanged, so a profile without
                    // timing data does not reset settings from an earlier one.
                    if (profileEx.getJudgeResult().getWifiApIdleWaiting() != 0)
                        this.appInterface.getDataCenter().getGlobalConfig().setKeepAliveInterval(profileEx.getJudgeResult().getWifiApIdleWaiting());
                    if (profileEx.getJudgeResult().getWifiApIdleTimeout() != 0)
                        this.appInterface.getDataCenter().getGlobalConfig().setReconnectInterval(profileEx.getJudgeResult().getWifiApIdleTimeout());
                }
                this.appInterface.getEngine().notifyUi(1, new Object[]{Boolean.valueOf(true)});
                this.appInterface.getEngine().notifyUi(14, new Object[]{Integer.valueOf(1), null});
            } else {
                this.appInterface.getDataCenter().clearSearchState(true, false, true);
                this.appInterface.getEngine().notifyUi(14, new Object[]{Integer.valueOf(0), result});
            }
            // Runs for both successful branches; with an empty reply foundUins is empty, so every
            // server contact starts ageing.
            removeFromServerInfoWhenGetUserList(foundUins);
            // The new cookie is sent with the next user-list request; a null cookie keeps the
            // previous one.
            if (cookie != null)
                this.appInterface.getDataCenter().setStateBytes(cookie);
            else
                QlinkAppUtil.Log.logError("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "onGetUserList cookice = null");
            // Interval is in seconds: 30 schedules the next fetch after 30000 ms, while 0
            // schedules nothing.
            if (updateInterval != 0)
                startUpdateUserListTimer((long) updateInterval);
        } else {
            this.appInterface.getDataCenter().clearSearchState(true, false, true);
            this.appInterface.getEngine().notifyUi(14, new Object[]{Integer.valueOf(-1), null});
            // The 60-second retry is only armed while the network is up and no refresh is already
            // pending.
            if ((QlinkNetworkUtil.isNetworkConnected()) && (!isUpdateUserListScheduled())) {
                QlinkAppUtil.Log.logError("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "onGetUserList failed. start default UpdateUserListTimer...");
                startUpdateUserListTimer(60L);
            }
        }
    }

    /**
     * Runs only on network type 1 or with the Wi-Fi AP enabled. It sends the own profile to each
     * known LAN address, then probes candidate addresses, counts the round and reports it.
     */
    private void getUserListByNbmc() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tMchzoE8JN+Za9dfAg9Qrjs46pMi6ud6s=", 0);
        QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "getUserListByNbmc...");
        if ((1 == QlinkNetworkUtil.getNetworkType()) || (QlinkWifiAP.isWifiApEnabled())) {
            for (int i = 0; i < this.nbyAddrPorts.size(); i++)
                sendContactInfo(this.nbyAddrPorts.keyAt(i), ((Short) this.nbyAddrPorts.valueAt(i)).shortValue(), false, null, 0L);
            startSniffingNbyAddrs();
            this.searchCount = (1 + this.searchCount);
            int sessionId = this.appInterface.getDataCenter().getSessionId();
            QLAndQQStructDef.ReportNbFileContactScanInfo scanInfo = new QLAndQQStructDef.ReportNbFileContactScanInfo(true, 2, 1, sessionId, 0, null, 0, 0, 0, 0, 0, 0, null);
            QlinkUtil.report(scanInfo);
        }
    }

    /**
     * Contacts whose info came from the server but whose uin is not in the reply start ageing that
     * info; contacts without server info are untouched.
     */
    private void removeFromServerInfoWhenGetUserList(List foundUins) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7vTJvEq4z8hhOHr38b/ONn/hafiEo+kuJ/CQYnLl5vGe2kajdH4ZMRZnivA/P4xVL0=", 0);
        Map contactMap = this.appInterface.getDataCenter().getContactMap();
        if ((contactMap != null) && (contactMap.size() > 0)) {
            Iterator iterator = contactMap.entrySet().iterator();
            while (iterator.hasNext()) {
                QlinkContact contact = (QlinkContact) ((Map.Entry) iterator.next()).getValue();
                if (contact.isServer()) {
                    if (!foundUins.contains(contact.getUin())) {
                        QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "removeFromServerInfoWhenGetUserList contact:" + contact.getUin());
                        contact.startAgeServerInfo();
                    }
                }
            }
        }
    }

    /**
     * Order matters: the exit report reads the collected sets and searchCount, so it runs before
     * they are cleared and before searchCount is reset below.
     */
    public void exitNby() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tTAAxJgaaEKp4rwPz+MVS9", 0);
        QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "exitNby...");
        reportSerachResultOnExitNby();
        exitNbyFromSrv();
        // Peers learned over the LAN are told individually, after the server has been told.
        exitNbyFromNb();
        // Stops periodic refreshes so no user-list request fires after leaving.
        stopUpdateUserListTimer();
        ageingContactInfosFromSvr();
        this.appInterface.getDataCenter().clearSearchState(true, true, false);
        this.searchCount = 0;
    }

    /**
     * Sends an exit command to the stored peer address of each desired contact that came from the
     * LAN; uins without a contact are only logged. The own account is parsed with Long.parseLong,
     * which throws if it is not numeric.
     */
    private void exitNbyFromNb() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7th92wINM7sF63H66ixuRxa", 0);
        QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "exitNbyFromNb...");
        Iterator iterator = this.appInterface.getDataCenter().getDesiredContactsFromNb().iterator();
        while (iterator.hasNext()) {
            String uin = (String) iterator.next();
            QlinkContact contact = this.appInterface.getDataCenter().getContact(uin);
            if (contact != null) {
                QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "exitNbyFromNb -> ip:" + QlinkNetworkUtil.intToIp(contact.getPeerIp()) + " port" + (int) contact.getPeerPort() + " contact:" + uin);
                this.appInterface.getSignalMgr().exitNbyNearby(contact.getPeerIp(), contact.getPeerPort(), 1, Long.parseLong(this.appInterface.getAccount()), 0L);
            } else {
                QlinkAppUtil.Log.logError("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "exitNbyFromNb. not find contact:" + uin);
            }
        }
    }

    private void exitNbyFromSrv() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7th92wINM7sF18LjVoecPW0LsIarWCOlUc=", 0);
        int sessionId = this.appInterface.getDataCenter().getSessionId();
        QlinkNbInfo nbInfo = this.appInterface.getDataCenter().getNbInfo();
        QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "exitNbyFromSrv... SessionId:" + sessionId + " nbinfo:{" + nbInfo.toString() + "}");
        // No listener is passed, so any reply to the exit request is not handled here.
        this.appInterface.getSignalMgr().exitNbyMsf(sessionId, nbInfo, null);
    }

    /**
     * Synchronized with stopUpdateUserListTimer so a start and stop from different threads cannot
     * leave the flag and timer out of step. The delay is one-shot: 60 seconds becomes 60000 ms.
     */
    private synchronized void startUpdateUserListTimer(long intervalSeconds) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tTUI1uf4YT5si2PHYYetp6nDudfBmJAA77Jbn75rSFAw==", 0);
        QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "startUpdateUserListTimer... interval:" + intervalSeconds + "(s)");
        this.updateUserListTimer.cancel();
        this.updateUserListTimer = new Timer();
        this.updateUserListScheduled = true;
        this.updateUserListTimer.schedule(new UpdateUserListTask(this), 1000L * intervalSeconds);
    }

    /**
     * The cancelled timer is not replaced; the next start creates a fresh one before scheduling.
     */
    private synchronized void stopUpdateUserListTimer() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tS2xP+tO6G7MaTM5ceuFCZ2DcqOja4e2ueK8D8/jFUvQ==", 0);
        QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "startUpdateUserListTimer");
        this.updateUserListTimer.cancel();
        this.updateUserListScheduled = false;
    }

    private boolean isUpdateUserListScheduled() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7s3W7kIZ9uJInLteVX+qRsy2/0bP5i/RnlXGh04xegpZQ==", 0);
        return this.updateUserListScheduled;
    }

    /**
     * Starts judging one contact and returns true only when a judge is under way. A null uin
     * returns false without notifying the UI; a down network notifies code 2 with -3. Otherwise a
     * server judge is sent, a LAN judge is added on network type 1 or with the Wi-Fi AP enabled,
     * and the UI gets code 2 with -4 only if neither can run. A non-numeric uin makes
     * Long.parseLong throw.
     */
    public boolean applyJudgeContact(String uin) {
        boolean started = false;
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tUMGTUNY4iA//WoBfsq6dNKH7etBun7qaeK8D8/jFUvQ==", 0);
        QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "start applyJudgeContact contact:" + uin);
        if (uin == null) {
            QlinkAppUtil.Log.logError("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "applyJudgeContact contact = null");
        } else {
            QLAndQQStructDef.ReportNbFileContactArbitrateInfo arbitrateInfo = new QLAndQQStructDef.ReportNbFileContactArbitrateInfo(true, 1, 100, null, 0, null);
            QlinkUtil.report(arbitrateInfo);
            if (!QlinkNetworkUtil.isNetworkConnected()) {
                QlinkAppUtil.Log.logError("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "applyJudgeContact. network is disconnected. contact[" + uin + "]");
                arbitrateInfo = new QLAndQQStructDef.ReportNbFileContactArbitrateInfo(false, -40, 100, "网络不可用", 0, null);
                QlinkUtil.report(arbitrateInfo);
                this.appInterface.getEngine().notifyUi(2, new Object[]{uin, Boolean.valueOf(false), Integer.valueOf(-3), null, Integer.valueOf(0), null});
            } else {
                // Any earlier judge of the same uin is dropped first, so its late reply no longer
                // matches a RequestInfo.
                removeJudgingRequest(uin);
                QlinkNbInfo nbInfo = this.appInterface.getDataCenter().getNbInfo();
                int reqSeq = this.appInterface.getSignalMgr().aioJudgeRequest(nbInfo, Long.parseLong(uin), new JudgeReplyListener(this));
                QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "applyJudgeContact contact[" + uin + "] reqSeq[" + reqSeq + "] nbInfo: {" + nbInfo.toString() + "}");
                // Server judges get 90 s; for example a start at time T gives a deadline of T +
                // 90000 ms.
                long deadline = System.currentTimeMillis() + 90000L;
                if (reqSeq == 0) {
                    QlinkAppUtil.Log.logError("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "applyJudgeContact. invaild reqseq and server judge failed. contact[" + uin + "]");
                }
                int needNbyJudge;
                // LAN judging needs network type 1 or the Wi-Fi AP enabled.
                if ((1 != QlinkNetworkUtil.getNetworkType()) && (!QlinkWifiAP.isWifiApEnabled()))
                    needNbyJudge = 0;
                else
                    needNbyJudge = 1;
                if ((reqSeq == 0) && (needNbyJudge == 0)) {
                    QlinkAppUtil.Log.logError("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "applyJudgeContact. server judge failed and not need run nbyjudge.JUDGE FAILED!! contact[" + uin + "]");
                    arbitrateInfo = new QLAndQQStructDef.ReportNbFileContactArbitrateInfo(false, -40, 100, "网络不可用", 0, null);
                    QlinkUtil.report(arbitrateInfo);
                    this.appInterface.getEngine().notifyUi(2, new Object[]{uin, Boolean.valueOf(false), Integer.valueOf(-4), null, Integer.valueOf(0), null});
                } else {
                    if ((reqSeq == 0) && (needNbyJudge != 0)) {
                        // Server request failed: judge only nearby, with a local sequence and a shorter deadline
                        deadline = System.currentTimeMillis() + 8000L;
                        // A local sequence still ties the RequestInfo and ContactRequest together
                        // even though no server reply will ever carry it.
                        reqSeq = QlinkSignalMgr.nextSequence();
                    }
                    // Both records share reqSeq: the RequestInfo is found by uin and checked
                    // against a reply's sequence, the ContactRequest is found by sequence for
                    // reporting.
                    RequestInfo requestInfo = new RequestInfo(this, reqSeq, deadline);
                    cacheJudgingRequest(uin, requestInfo);
                    putContactRequest(reqSeq, new ContactRequest(this, uin, deadline));
                    // Does nothing if the wait loop already runs, so parallel judges share one
                    // timer.
                    startUndecidedJudgeWaitTimer();
                    if (needNbyJudge != 0) {
                        QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "applyJudgeContact applyJudgeContactByNbmc [" + uin + "]");
                        applyJudgeContactByNbmc(uin);
                    }
                    // The UI learns that judging started only after both records exist.
                    this.appInterface.getEngine().notifyUi(7, new Object[]{uin});
                    started = true;
                }
            }
        }
        return started;
    }

    /**
     * Applies a server judge result to the contact when it matches the running judge's sequence;
     * replies for no judge or an older sequence are dropped. Types 0 and 1 are stored on the
     * contact, created if missing. A type 0 result with net-reachable-check ability 1 and a peer
     * IP goes through same-net verification and returns early, leaving the judge in
     * judgingContacts without a UI notice; otherwise the intervals are updated, the judge removed
     * and the UI notified.
     */
    private void handleJudgeResultFromSvr(String uin, QlinkJudgeResult judgeResult, int peerIp, short peerPort, QlinkUsrExtraInfo extraInfo, int reqSeq) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tR0nHhV+fcl4kHSgptHWDSC1vT0YAki7xsTinDPeGpXl2z+vb3O6XKIStZJxcOH/twDD0BNugT1ABzLCMVViuZF7K2xHKaebqgsBHEb8taJZ4rwPz+MVS9", 0);
        RequestInfo requestInfo = getJudgingRequest(uin);
        if (requestInfo == null) {
            QlinkAppUtil.Log.logWarn("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "handleJudgeResultFromSvr cur no judge contact:" + uin);
            return;
        }
        if (reqSeq != requestInfo.sessionId) {
            QlinkAppUtil.Log.logWarn("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "handleJudgeResultFromSvr not cur Id:" + requestInfo.sessionId);
            return;
        }
        if ((judgeResult.getType() == 0) || (1 == judgeResult.getType())) {
            QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "handleJudgeResultFromSvr save judge result of contact[" + uin + "]");
            QlinkContact contact = this.appInterface.getDataCenter().getContact(uin);
            if (contact != null) {
                QlinkAppUtil.Log.logWarn("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "handleJudgeResultFromSvr had find contact[" + uin + "]");
                contact.addAioJudgeInfo(judgeResult);
                contact.setUsrExtraInfo(extraInfo);
            } else {
                contact = new QlinkContact(uin);
                contact.addAioJudgeInfo(judgeResult);
                contact.setUsrExtraInfo(extraInfo);
                this.appInterface.getDataCenter().addContact(contact);
            }
            // With extraInfo or its ability missing, or any check value other than 1, no same-net
            // check runs and the result is final at once.
            if ((judgeResult.getType() == 0) && (extraInfo != null) && (extraInfo.getAbility() != null) && (1 == extraInfo.getAbility().getNetReachableCheck())) {
                if (peerIp != 0) {
                    if ((peerIp == contact.getNearbyPeerIp()) && (!contact.isNearbyInfoAged())) {
                        QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "handleJudgeResultFromSv. has effective nby info. not need to verifySameNetContact:" + uin);
                        contact.setSameNetStateFromSvr(0);
                        // Returns before the config update and UI notice, so the judge stays open
                        // until finishJudge or another path ends it.
                        return;
                    }
                    QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "handleJudgeResultFromSv. need to verifySameNetContact:" + uin);
                    contact.setSameNetStateFromSvr(1);
                    // The judge's sequence is the cookie, tying the verification answer back to
                    // this judge.
                    verifySameNetContact(uin, peerIp, peerPort, reqSeq);
                    return;
                }
                // Peer IP 0 gives no address to verify, so the contact is marked 0 and the judge
                // completes below.
                contact.setSameNetStateFromSvr(0);
            }
        }
        if (judgeResult.getWifiApIdleWaiting() != 0)
            this.appInterface.getDataCenter().getGlobalConfig().setKeepAliveInterval(judgeResult.getWifiApIdleWaiting());
        if (judgeResult.getWifiApIdleTimeout() != 0)
            this.appInterface.getDataCenter().getGlobalConfig().setReconnectInterval(judgeResult.getWifiApIdleTimeout());
        removeJudgingRequest(uin);
        this.appInterface.getEngine().notifyUi(2, new Object[]{uin, Boolean.valueOf(true), Integer.valueOf(judgeResult.getType()), judgeResult.getSsid(), Integer.valueOf(0), judgeResult.getTips()});
    }

    /**
     * Handles a server reply to a judge in two passes. The first keeps statistics: type 4 extends
     * the ContactRequest deadline, any other result reports and consumes it, and a failure reports
     * type 7. The second updates the judge: type 4 sets RequestInfo state 4 and a new deadline,
     * other results go to handleJudgeResultFromSvr, and a failure ends a matching judge with UI
     * code 2 and -4.
     */
    private void onAioJudgeResult(boolean success, String uin, QlinkJudgeResult judgeResult, int timeoutSeconds, int peerIp, short peerPort, QlinkUsrExtraInfo extraInfo, int reqSeq) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7s67YCElDVbZ7qn9MkI9WOp9Nxs+KztLKRlvxaNgFLD289xXw7wskYe99FyGmJglzWJB0oKbR1g0tYJ1MTi6ie3bA4Dl8xDMl1lkvyddflEL5SQsoS/nqW/KpM+kVS7qW4=", 0);
        QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "OnAIOJudgeResult contact[" + uin + " judgeInfo={" + (judgeResult != null ? judgeResult.toString() : "null") + "} timeout:[" + timeoutSeconds + "]" + " peerIp[" + QlinkNetworkUtil.intToIp(peerIp) + "] peerPort[" + peerPort + "] reqSeq[" + reqSeq + "]" + "] bSuccess[" + success + "]" + " eInfo={" + (extraInfo != null ? extraInfo.toString() : "null}"));
        if ((success) && (judgeResult != null)) {
            if (4 == judgeResult.getType()) {
                synchronized (this.judgeRequests) {
                    ContactRequest contactRequest = (ContactRequest) this.judgeRequests.get(reqSeq);
                    if ((contactRequest != null) && (timeoutSeconds != 0))
                        contactRequest.timestamp = (System.currentTimeMillis() + timeoutSeconds * 1000);
                }
            } else {
                reportJudgeResultFromSvr(success, judgeResult.getType(), judgeResult.getTips(), reqSeq);
            }
        } else {
            reportJudgeResultFromSvr(false, 7, "_judgeresultfailed", reqSeq);
        }
        if ((success) && (judgeResult != null)) {
            if (4 == judgeResult.getType()) {
                RequestInfo requestInfo = getJudgingRequest(uin);
                if (requestInfo != null) {
                    if (reqSeq == requestInfo.sessionId) {
                        // Unlike the ContactRequest above, a timeout of 0 here sets the deadline
                        // to the current time.
                        requestInfo.state = 4;
                        requestInfo.timestamp = (System.currentTimeMillis() + timeoutSeconds * 1000);
                    } else {
                        QlinkAppUtil.Log.logWarn("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "OnAIOJudgeResult not cur Id:" + requestInfo.sessionId + " contact[" + uin + "] reqSeq[" + reqSeq + "]");
                    }
                } else {
                    QlinkAppUtil.Log.logWarn("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "OnAIOJudgeResult but end.contact[" + uin + "] reqSeq[" + reqSeq + "]");
                }
            } else {
                handleJudgeResultFromSvr(uin, judgeResult, peerIp, peerPort, extraInfo, reqSeq);
            }
        } else {
            QlinkAppUtil.Log.logError("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "OnAIOJudgeResult contact[" + uin + "] reqSeq[" + reqSeq + "]" + "] bSuccess[" + success + "]");
            RequestInfo requestInfo = getJudgingRequest(uin);
            // A failure for an older sequence leaves the newer judge running.
            if ((requestInfo != null) && (reqSeq == requestInfo.sessionId)) {
                QlinkAppUtil.Log.logError("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "OnAIOJudgeResult failed. notify judge result");
                removeJudgingRequest(uin);
                this.appInterface.getEngine().notifyUi(2, new Object[]{uin, Boolean.valueOf(false), Integer.valueOf(-4), null, Integer.valueOf(0), null});
            }
        }
    }

    /**
     * Reads the map without locking; the result may be null when no judge runs for the uin.
     */
    private RequestInfo getJudgingRequest(String uin) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7s50Kti2xojRCOobPpiY+IIwRrMmm3cUd4Ki64XD7XueA==", 0);
        return (RequestInfo) this.judgingContacts.get(uin);
    }

    /**
     * Null arguments are logged and ignored; a second call for the same uin replaces the earlier
     * RequestInfo.
     */
    private void cacheJudgingRequest(String uin, RequestInfo requestInfo) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tAL6z5iHdoV7PBG+ybnpN80ijG7eRqH6yUuqNvcK2G22ALd3wWTWrqW99WzFTNNLM=", 0);
        if ((uin == null) || (requestInfo == null)) {
            QlinkAppUtil.Log.logError("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "cacheAioJudgeStatus param = null");
            return;
        }
        synchronized (this.judgingContacts) {
            QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "cacheAioJudgeingInfo contact:" + uin);
            this.judgingContacts.put(uin, requestInfo);
        }
    }

    /**
     * Removing a uin that has no judge does nothing beyond the log line.
     */
    private void removeJudgingRequest(String uin) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7uYGjKJPgJErxXDjb6DdvmMI6hs+mJj4gjBGsyabdxR3gqLrhcPte54", 0);
        synchronized (this.judgingContacts) {
            QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "removeCacheAioJudgeingInfo contact:" + uin);
            this.judgingContacts.remove(uin);
        }
    }

    /**
     * First run is immediate, then every 3000 ms; a second call while the timer exists does
     * nothing, so only one wait loop runs.
     */
    private synchronized void startUndecidedJudgeWaitTimer() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7siIKzJcNBWt1itPfYuMWXiR+wF1kUMZaZd88XK8YKKqQ==", 0);
        if (this.judgeWaitTimer == null) {
            QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "startUndecidedJudgeWaitTimer");
            this.judgeWaitTimer = new Timer();
            this.judgeWaitTimer.schedule(new JudgeWaitTimerTask(this), 0L, 3000L);
        }
    }

    /**
     * Synchronized like the start method, so a stop between the null check and the schedule of a
     * concurrent start cannot happen.
     */
    private synchronized void stopUndecidedJudgeWaitTimer() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7uastFQF6Kd9bWcPYw1/rnyASg4fVWyD373OgZVe+EjoA==", 0);
        if (this.judgeWaitTimer != null) {
            QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "stopUndecidedJudgeWaitTimer");
            this.judgeWaitTimer.cancel();
            this.judgeWaitTimer = null;
        }
    }

    /**
     * Sends an update addressed to the uin to every known LAN address, then probes candidate
     * addresses so peers not yet known can answer.
     */
    private void applyJudgeContactByNbmc(String uin) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tUMGTUNY4iA//WoBfsq6dNb9lwf9wipgQvel+gMDJejQ==", 0);
        for (int i = 0; i < this.nbyAddrPorts.size(); i++)
            sendContactInfo(this.nbyAddrPorts.keyAt(i), ((Short) this.nbyAddrPorts.valueAt(i)).shortValue(), true, uin, 0L);
        startSniffingNbyAddrs();
    }

    /**
     * If the head file is absent or invalid, requests it by broadcast and returns; the path is
     * then not stored. Otherwise stores the path on the contact's profile through setRegion.
     */
    private void ensureContactHead(String uin) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7uFCTUUuLn+FHa3AdRKnQslsXwDrVUBU8E=", 0);
        String headPath = QQAppInterface.getHeadPath(uin);
        if ((headPath == null) || (!QlinkUtil.isValidFile(new File(headPath)))) {
            ArrayList uinList = new ArrayList();
            uinList.add(uin);
            requestHeads(uinList);
            return;
        }
        QlinkContact contact = this.appInterface.getDataCenter().getContact(uin);
        if (contact != null)
            contact.getUsrProfile().setRegion(headPath);
    }

    /**
     * Returns the contact for the uin, creating one with only the nick when unknown and filling
     * the nick only when it is still null. Peer info follows the SSID and IP: with an SSID, IP 0
     * or a network type other than 1 stores the SSID, else the address; with no SSID, IP 0 stores
     * nothing, and a non-zero IP is stored only on network type 1 or with the Wi-Fi AP enabled.
     * For example SSID "x" with IP 0 adds SSID info only.
     */
    public QlinkContact discoverContactOnMsgCome(String uin, String nick, String peerWifiSsid, int peerIp, short peerPort) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tY0Yk9ojhimqp6QpqFQoZfxFph6LmANBJsTinDPeGpXst96pImSkrbyZNzLnavvcW9wsqx3qYIgC7CGq1gjpVH", 0);
        QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "discoverContactOnMsgCome. .  contact:" + uin + " nick:" + nick + " peerWifiSsid:" + peerWifiSsid + " peerIp:" + QlinkNetworkUtil.intToIp(peerIp) + " peerport:" + (int) peerPort);
        QlinkContact contact = this.appInterface.getDataCenter().getContact(uin);
        if (contact == null) {
            QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "discoverContactOnMsgCome. not find contact. discover it.  contact:" + uin);
            contact = new QlinkContact(uin);
            contact.setUsrProfile(new QlinkUsrProfile(nick, 0, 0, null, 0, null, null));
            this.appInterface.getDataCenter().addContact(contact);
        } else if (contact.getUsrProfile() != null) {
            if (contact.getUsrProfile().getNick() == null) {
                QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "discoverContactOnMsgCome. setNick:" + nick + "  contact:" + uin);
                contact.getUsrProfile().setNick(nick);
            }
        } else {
            QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "discoverContactOnMsgCome. no usrProfile. seNick:" + nick + "  contact:" + uin);
            contact.setUsrProfile(new QlinkUsrProfile(nick, 0, 0, null, 0, null, null));
        }
        if ((peerWifiSsid != null) && (peerWifiSsid.length() != 0)) {
            if (peerIp == 0)
                contact.addAioMsgSsidInfo(peerWifiSsid);
            else if (1 == QlinkNetworkUtil.getNetworkType())
                contact.addAioMsgInfo(peerIp, peerPort);
            else
                contact.addAioMsgSsidInfo(peerWifiSsid);
        } else if (peerIp == 0) {
            QlinkAppUtil.Log.logError("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "discoverContactByMsgCome.  fromIp[" + peerIp + "] fromPort[" + (int) peerPort + "]" + " wifissid=null. here will result in not has  any peer info");
        } else if ((1 == QlinkNetworkUtil.getNetworkType()) || (QlinkWifiAP.isWifiApEnabled())) {
            contact.addAioMsgInfo(peerIp, peerPort);
        }
        return contact;
    }

    /**
     * Strips nearby info and same-net message info, clears two parts of the search state and
     * removes desired contacts with server judge type 0; clearNbyContactsOnExit runs exactly the
     * same steps.
     */
    private void clearNbyContacts() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7u/QKVjg0TTh5oxlQUMiMvWU14eC3hb3oIW7wOUTztKJ3Wy1b7XLtFD", 0);
        clearContactsSomeInfo(false, false, false, true);
        clearSameNetAioMsgInfos();
        this.appInterface.getDataCenter().clearSearchState(false, true, true);
        removeSameNetDesiredContactsFromServer();
    }

    private void clearNbyContactsOnExit() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7u/QKVjg0TTh5oxlQUMiMvWO9qHWkn7eRt5WRNqZIVuBA==", 0);
        clearContactsSomeInfo(false, false, false, true);
        clearSameNetAioMsgInfos();
        this.appInterface.getDataCenter().clearSearchState(false, true, true);
        removeSameNetDesiredContactsFromServer();
    }

    /**
     * On success the contact (created with an empty profile if unknown) gets nearby info at the
     * peer IP with port 0 and its own uin as AP owner, and an update with cookie 8888 is sent
     * there. On failure the contact is removed from the data center. A non-numeric uin makes
     * Long.valueOf throw.
     */
    private void handleContactsOnConnectWifiApCompleted(boolean success, String uin, int reserved, int peerIp) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7u/QKVjg0TTh5oxlQUMiMvWMlcZtOAzVT8DcoumVflanwTtJd5Fvxiq0D4XxpUMaVbJk3Mudq+9xUj0P7nVj4Xg", 0);
        if (success) {
            QlinkContact contact = this.appInterface.getDataCenter().getContact(uin);
            if (contact == null) {
                contact = new QlinkContact(uin);
                contact.setUsrProfile(new QlinkUsrProfile(null, 0, 0, null, 0, null, null));
                this.appInterface.getDataCenter().addContact(contact);
                QlinkAppUtil.Log.logWarn("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "handleContactsOnConnectWifiApCompleted. not find contact:" + uin + " add it");
            }
            addContactNearbyInfo(contact, peerIp, (short) 0, Long.valueOf(uin).longValue());
            QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "notify connected  wifiap of contact:" + uin + " ->ip:" + QlinkNetworkUtil.intToIp(peerIp) + " port:0");
            sendContactInfo(peerIp, (short) 0, true, uin, 8888L);
            return;
        }
        QlinkAppUtil.Log.logError("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "handleContactsOnConnectWifiApCompleted. false contact:" + uin);
        this.appInterface.getDataCenter().removeContact(uin);
    }

    /**
     * In desired mode the new address gets the own profile as a broadcast; otherwise it gets one
     * addressed update per contact being judged, and nothing when no judge runs.
     */
    private void handleDiscoverNbyAddr(int ip, short port) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7vEpNnIdEltMujPizaZ6/1sR5IElg9wfQm9wsqx3qYIgC7CGq1gjpVH", 0);
        QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "handleDiscoverNbyAddr.   ip" + QlinkNetworkUtil.intToIp(ip) + " port:" + (int) port);
        if (this.appInterface.getEngine().isDesiredMode()) {
            sendContactInfo(ip, port, false, null, 0L);
        } else if ((this.judgingContacts != null) && (this.judgingContacts.size() > 0)) {
            Iterator iterator = this.judgingContacts.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "handleDiscoverNbyAddr. contact:" + (String) entry.getKey() + " is judging. sendContactInfo");
                sendContactInfo(ip, port, true, (String) entry.getKey(), 0L);
            }
        }
    }

    /**
     * One-shot fetch 5000 ms after the call; a new Timer is needed because the old one was
     * cancelled.
     */
    private void startDelayGetUserListTimer() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7uZCxueKjkYn8P95FuZ3IjBx8l3MbGt7jfNFRUhlH2Sbl3zxcrxgoqp", 0);
        QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "startDelayGetUsrLstOnNetChangedTimer...");
        this.delayGetUserListTimer.cancel();
        this.delayGetUserListTimer = new Timer();
        this.delayGetUserListTimer.schedule(new DelayGetUserListTimer(this), 5000L);
    }

    /**
     * Only cancels; delayGetUserListTimer then stays cancelled until the next start replaces it.
     */
    private void stopDelayGetUserListTimer() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7uxIsRPsb8RbUrBMEYP0jd9W5xJ2LJJbPqnQshT/TyWbPc6BlV74SOg", 0);
        QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "stopDelayGetUsrLstOnNetChangedTimer");
        this.delayGetUserListTimer.cancel();
    }

    /**
     * Types 1 to 4 reset the search, restart the 5-second delayed user-list fetch and run a LAN
     * round at once; types 5 and 6 only cancel that fetch and reset the search; other types do
     * nothing.
     */
    private void handleNetChanged(int netChangeType) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7s6aqd4maBm2dq7tar4k9RLFh3eRaQUf4GzLJ517NhY0i40rDihguzhnivA/P4xVL0=", 0);
        switch (netChangeType) {
            case 1:
            case 2:
            case 3:
            case 4:
                this.appInterface.getDataCenter().clearSearchState(true, true, true);
                stopDelayGetUserListTimer();
                startDelayGetUserListTimer();
                getUserListByNbmc();
                break;
            case 5:
            case 6:
                stopDelayGetUserListTimer();
                this.appInterface.getDataCenter().clearSearchState(true, true, true);
                break;
            default:
                break;
        }
    }

    /**
     * Types 1 and 3 leave running judges alone; every other type, including 2 and 4, fails each
     * judge with UI code 2 and -5 and reports each pending ContactRequest as failed. The wait
     * timer stops only when both maps end up empty.
     */
    private void handleAioJudgeOnNetChanged(int netChangeType) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7sJ0Wn1HRqumYlYu1PqScyVz7igSt4c2+j15Nd8cjURcQ==", 0);
        QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "handleAioJudgeOnNetChanged...type:" + netChangeType);
        if ((1 != netChangeType) && (3 != netChangeType)) {
            synchronized (this.judgingContacts) {
                if (this.judgingContacts.size() > 0) {
                    Iterator iterator = this.judgingContacts.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        this.appInterface.getEngine().notifyUi(2, new Object[]{entry.getKey(), Boolean.valueOf(false), Integer.valueOf(-5), null, Integer.valueOf(0), null});
                        QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "handleAioJudgeOnNetChanged notfiy result. removeCacheAioJudgeingInfo contact:" + (String) entry.getKey());
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // while the map is walked under its lock.
                        iterator.remove();
                    }
                }
            }
            synchronized (this.judgeRequests) {
                if (this.judgeRequests.size() > 0) {
                    Iterator iterator = this.judgeRequests.entrySet().iterator();
                    while (iterator.hasNext()) {
                        iterator.next();
                        QLAndQQStructDef.ReportNbFileContactArbitrateInfo arbitrateInfo = new QLAndQQStructDef.ReportNbFileContactArbitrateInfo(false, -40, 100, "_netchanged_judgefailed", 0, null);
                        QlinkUtil.report(arbitrateInfo);
                        iterator.remove();
                    }
                }
            }
            if ((this.judgingContacts.size() == 0) && (this.judgeRequests.size() == 0))
                stopUndecidedJudgeWaitTimer();
        } else {
            QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "handleAioJudgeOnNetChanged is none to xx. ignore it");
        }
    }

    /**
     * The cookie is cleared first, so the next user-list request after the change is sent without
     * one.
     */
    private void handleContactOnNetChanged(int netChangeType) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7u/QKVjg0TTh85l2IyVltg8y8kQSQCPMehdXcfOOpSg2g==", 0);
        QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "handleContactOnNetChanged type:" + netChangeType);
        this.appInterface.getDataCenter().setStateBytes(null);
        handleNetChanged(netChangeType);
        handleAioJudgeOnNetChanged(netChangeType);
    }

    /**
     * A new contact gets nearby and extra info and the profile the peer sent; a known one gets that
     * profile only when it has none yet. A head request follows in every case.
     */
    private QlinkContact discoverContactFromNbmc(int peerIp, short peerPort, QlinkUsrProfileEx profileEx) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tY0Yk9ojhimsxKzW7xsjlnIqJNnw+EZYCKVgrJDssE34Ht53P+HsTSBlPgKw/KIZrv5/JySBqZeA==", 0);
        QlinkContact contact = this.appInterface.getDataCenter().getContact(profileEx.getUin());
        if (contact == null) {
            QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "discoverContactFromNbmc contact:" + profileEx.getUin());
            contact = new QlinkContact(profileEx.getUin());
            addContactNearbyInfo(contact, peerIp, peerPort, profileEx.getApOwner());
            contact.setUsrExtraInfo(profileEx.getExtraInfo());
            contact.setUsrProfile(profileEx.getProfile());
            this.appInterface.getDataCenter().addContact(contact);
        } else {
            QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "discoverContactFromNbmc contact had exsited.contact:" + profileEx.getUin());
            // A known contact also has its nearby info and extra info replaced, while its profile
            // is kept when already present.
            addContactNearbyInfo(contact, peerIp, peerPort, profileEx.getApOwner());
            contact.setUsrExtraInfo(profileEx.getExtraInfo());
            if (contact.getUsrProfile() == null)
                contact.setUsrProfile(profileEx.getProfile());
        }
        ensureContactHead(profileEx.getUin());
        return contact;
    }

    /**
     * Unlike the LAN path, the profile is always overwritten, also for a contact already known. A
     * new contact is added to the data center before its profile is set; in both cases server info
     * comes from the judge result and the special server profile is stored.
     */
    private QlinkContact discoverContactFromServer(QlinkUsrProfileEx profileEx) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tY0Yk9ojhimsxKzW7xsjlnRIsYRSjSflF9QelapcC1WAZT4CsPyiGa7+fyckgamXg=", 0);
        QlinkContact contact = this.appInterface.getDataCenter().getContact(profileEx.getUin());
        if (contact != null) {
            QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "discoverContactFromServer contact:" + profileEx.getUin());
            contact.setUsrExtraInfo(profileEx.getExtraInfo());
            contact.addServerInfo(profileEx.getJudgeResult());
            contact.setSpecialSvrUsrProfile(profileEx.getSpecialSvrProfile());
            contact.setUsrProfile(profileEx.getProfile());
        } else {
            QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "discoverContactFromServer contact had exsited.contact:" + profileEx.getUin());
            contact = new QlinkContact(profileEx.getUin());
            contact.setUsrExtraInfo(profileEx.getExtraInfo());
            contact.addServerInfo(profileEx.getJudgeResult());
            contact.setSpecialSvrUsrProfile(profileEx.getSpecialSvrProfile());
            this.appInterface.getDataCenter().addContact(contact);
            contact.setUsrProfile(profileEx.getProfile());
        }
        ensureContactHead(profileEx.getUin());
        return contact;
    }

    public void collectNbyInfoOnFileTrans(String uin, int peerIp, short peerPort) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tFOv3ZpmWrYl8tdhNSskXF6aa30tGK2RRO7+O9KImT/3AMPQE26BPU1YSmzpPEBjY=", 0);
        // IP 0 gives no address to record, so nothing is stored and no contact is created.
        if (peerIp == 0) {
            QlinkAppUtil.Log.logError("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "collectNbyInfoOnFileTrans....peerIp=0. contact:" + uin);
            return;
        }
        QlinkContact contact = this.appInterface.getDataCenter().getContact(uin);
        if (contact == null) {
            QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "collectNbyInfoOnFileTrans. not find contact. discover it.  contact:" + uin);
            contact = new QlinkContact(uin);
            contact.setUsrProfile(new QlinkUsrProfile(null, 0, 0, null, 0, null, null));
            this.appInterface.getDataCenter().addContact(contact);
        }
        // A port of 0 keeps the nearby port already known and the AP owner is kept as well; for
        // example port 0 with a known nearby port 5000 records 5000.
        addContactNearbyInfo(contact, peerIp, peerPort == 0 ? contact.getNearbyPeerPort() : peerPort, contact.getApOwner());
    }

    /**
     * Notifies success only if a judge still runs for the uin, yet always drops that uin's
     * ContactRequests, each reported as a success.
     */
    private void finishJudge(String uin, String message) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7v+If4AIPBmx8Nk1jUpWKesRLW6SQbGwPrt0xyJcJrVrXSnIMpvDKz1GjPH2Ci+3JIuwhqtYI6VRw==", 0);
        if (getJudgingRequest(uin) != null) {
            QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, message);
            removeJudgingRequest(uin);
            this.appInterface.getEngine().notifyUi(2, new Object[]{uin, Boolean.valueOf(true), Integer.valueOf(0), null, Integer.valueOf(0), null});
        }
        removeContactRequests(uin);
    }

    public void handleAccountLogin() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7vOvzTldaS/itTdZAMrngZEFmwvxsoH4Ng=", 0);
        QlinkAppUtil.Log.logWarn("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "handleAccountLogin...");
        // Only in desired mode is the user list refetched after login; no LAN round is started
        // here.
        if (this.appInterface.getEngine().isDesiredMode())
            getUserList();
    }

    private void clearContactState(String uin, boolean flag) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7uG5b7EsWcw295d+tVWwLHVNP9nemBF7RZNQY21Yj98d+ohpI3b2CC1uAHy3KysVHY=", 0);
        // Flags are (false, true, flag), the opposite first two of applyContactState, and the uin
        // is counted in the online category.
        this.appInterface.getDataCenter().setContactFlags(uin, false, true, flag);
        reportToCollectDesiredContact(uin, 1);
    }

    private void applyContactState(String uin, int status, boolean flag) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7uG5b7EsWcw295d+tVWwLHVNP9nemBF7RYZCJ0cRz4lJsmTcy52r73FfeYfOX2vKrOAQZRRTibFkA==", 0);
        // The judge type passed as status picks the report category in
        // reportToCollectDesiredContactsFromSvr; types other than 0, 1 and 2 are not counted.
        this.appInterface.getDataCenter().setContactFlags(uin, true, false, flag);
        reportToCollectDesiredContactsFromSvr(uin, status);
    }

    /**
     * A null contact is ignored. Each stored nearby entry restarts the detector's hello timer, so
     * the detector follows every new address.
     */
    public void addContactNearbyInfo(QlinkContact contact, int peerIp, short peerPort, long apOwner) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7s2OPRra8jR2j+/wJzimtLk17lFl8wqLPS0dYcXUuhay98lXe94xMp5yQUoqR3TyE2zRlxA7n5wGw==", 0);
        if (contact != null) {
            contact.addNearbyInfo(peerIp, peerPort, apOwner);
            this.nbyContactDetector.triggerHelloTimer();
        }
    }

    private void verifySameNetContact(String uin, int peerIp, short peerPort, long cookie) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7uhGVwWyrQQ1XLtwo/HBv39NfZCFdYKT5PiqYpyiig3VckFKKkd08hNs0ZcQO5+cBs=", 0);
        QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "verifySameNetContact:" + uin);
        // The cookie is the judge sequence on the judge path and 0 on the user-list path.
        this.nbyContactDetector.sendVerifySameNet(uin, peerIp, peerPort, new VerifySameNetContactCallback(this), cookie);
    }

    private void startSniffingNbyAddrs() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7sPiYqd39QiBf9QcZQl8FXD5Kye6we0c6U=", 0);
        QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "startSniffingNbyAddrs");
        // A null list is logged and no probe is sent; each returned IP gets a nearby command on
        // port 0.
        List ipList = QlinkNetworkUtil.getNbyMayLinkIps(10);
        if (ipList == null) {
            QlinkAppUtil.Log.logError("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "startSniffingNbyAddrs. getNbyMayLinkIP = null");
            return;
        }
        Iterator iterator = ipList.iterator();
        while (iterator.hasNext()) {
            Integer ip = (Integer) iterator.next();
            QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "startSniffingNbyAddrs->ip:" + QlinkNetworkUtil.intToIp(ip.intValue()) + " port:" + 0);
            this.appInterface.getSignalMgr().sendNearbyCmd(ip.intValue(), (short) 0, 1, 0L);
        }
    }

    /**
     * Example: first (ip, 5000) stores it and returns true, a repeat returns false, and (ip, 6000)
     * replaces the port and returns true. Locking on the array keeps the check and the put
     * together.
     */
    private boolean updateNbyAddrPort(int ip, short port) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tJX2vy2UtlHO3C71Vw3wgzj3QRrfHk4jM=", 0);
        synchronized (this.nbyAddrPorts) {
            Short knownPort = (Short) this.nbyAddrPorts.get(ip);
            if ((knownPort != null) && (port == knownPort.shortValue()))
                return false;
            this.nbyAddrPorts.put(ip, Short.valueOf(port));
        }
        return true;
    }

    private void clearNbyAddrPorts() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7t1z5yB4rAUSuAceD44dAtJ", 0);
        synchronized (this.nbyAddrPorts) {
            this.nbyAddrPorts.clear();
        }
    }

    /**
     * Builds the own profile from the self contact, with the own uin as AP owner only while the
     * Wi-Fi AP is enabled. An addressed send needs a uin, and a null uin is logged and not sent; a
     * broadcast goes to the address without a target uin. A non-numeric uin makes Long.valueOf
     * throw.
     */
    private void sendContactInfo(int ip, short port, boolean toContact, String toUin, long cookie) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7uSE2phRBLXtJ/G3Nnw33Fts8iZcTYKwvaKVgrJDssE333mHzl9ryqzz3FfDvCyRh4JZgXd2aLqYA==", 0);
        QlinkContact localContact = this.appInterface.getDataCenter().getSelfContact();
        long apOwner = QlinkWifiAP.isWifiApEnabled() ? this.appInterface.getLongAccountUin() : 0L;
        QlinkUsrProfileEx profileEx = new QlinkUsrProfileEx(localContact.getUin(), localContact.getUsrProfile(), null, null, localContact.getUsrExtraInfo(), apOwner);
        if (toContact) {
            QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "sendContactInfo ->ip:" + QlinkNetworkUtil.intToIp(ip) + " port:" + (int) port + " toUin" + toUin + " cookie:" + cookie);
            if (toUin != null) {
                this.appInterface.getSignalMgr().sendUserUpdate(ip, port, Long.valueOf(toUin).longValue(), profileEx, cookie);
            } else {
                QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "sendContactInfo failed because touin = null.  ip:" + QlinkNetworkUtil.intToIp(ip) + " port:" + (int) port + " toUin" + toUin + " cookie:" + cookie);
            }
        } else {
            QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "sendNbyInfo ->ip:" + QlinkNetworkUtil.intToIp(ip) + " port:" + (int) port + " cookie:" + cookie);
            this.appInterface.getSignalMgr().sendUserProfile(ip, port, profileEx, cookie);
        }
    }

    /**
     * Same profile as sendContactInfo, but answers a peer using the leave and retry send calls,
     * with the same null-uin behaviour.
     */
    private void sendContactInfoResp(int ip, short port, boolean toContact, String toUin, long cookie) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7uSE2phRBLXtP4S0tPoRed6do+eqejgI+f4pTgiMSu4x7SlITsBqoiXp5nmCEhkZbWvYeI+12IlDgqLrhcPte54", 0);
        QlinkContact localContact = this.appInterface.getDataCenter().getSelfContact();
        long apOwner = QlinkWifiAP.isWifiApEnabled() ? this.appInterface.getLongAccountUin() : 0L;
        QlinkUsrProfileEx profileEx = new QlinkUsrProfileEx(localContact.getUin(), localContact.getUsrProfile(), null, null, localContact.getUsrExtraInfo(), apOwner);
        if (toContact) {
            QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "sendContactInfoResp -> ip:" + QlinkNetworkUtil.intToIp(ip) + " port:" + (int) port + " toUin" + toUin + " cookie:" + cookie);
            if (toUin != null) {
                this.appInterface.getSignalMgr().sendUserLeave(ip, port, Long.valueOf(toUin), profileEx, cookie);
            } else {
                QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "sendContactInfoResp failed because touin = null.  ip:" + QlinkNetworkUtil.intToIp(ip) + " port:" + (int) port + " toUin" + toUin + " cookie:" + cookie);
            }
        } else {
            QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "sendNbyInfoResp -> ip:" + QlinkNetworkUtil.intToIp(ip) + " port:" + (int) port + " cookie:" + cookie);
            this.appInterface.getSignalMgr().sendUserProfileRetry(ip, port, profileEx, cookie);
        }
    }

    /**
     * Only a known contact with extra info and wifi-host ability 1 gets a forced type 1 server
     * result and same-net state 0; the method returns true only then.
     */
    public boolean forceSetSvrJudgeResultOfCreateAp(String uin) {
        boolean forced = false;
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7sOJIjODlqLyftxyMYb4DRDCK9JuuEt9LwFC8lEmraYIyAC+ozgzFfWLsIarWCOlUc=", 0);
        QlinkContact contact = this.appInterface.getDataCenter().getContact(uin);
        if (contact != null) {
            QlinkUsrExtraInfo extraInfo = contact.getUsrExtraInfo();
            if ((extraInfo != null) && (1 == extraInfo.getAbility().getWifiHost())) {
                QlinkAppUtil.Log.logError("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "forceSetSvrJudgeResultOfCreateAp. contact:" + uin);
                contact.addServerInfo(new QlinkJudgeResult(1, null, 90, 120, 1, 0, 0, null));
                contact.setSameNetStateFromSvr(0);
                forced = true;
            }
        }
        return forced;
    }

    public void removeConnApJudge(String uin) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7u/QKVjg0TTh67LO+5QHo7zk7DvvufHSEzb1H4bR2QiugqLrhcPte54", 0);
        QlinkContact contact = this.appInterface.getDataCenter().getContact(uin);
        // Only contacts whose AIO message result is 2 lose their message info.
        if ((contact != null) && (2 == contact.getAioMsgResult())) {
            QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "remove connap judge. handleContactOnRefuseMsgOf uin:" + uin);
            contact.removeAioMsgInfo();
        }
    }

    /**
     * Consumes the request's entry first, so an unknown or repeated sequence is logged and not
     * reported twice. A successful reply counts profiles by judge type: types [0, 0, 1, 2, 4] give
     * total 5, two of type 0 and one each of types 1 and 2, with type 4 only in the total. An
     * empty reply is reported with result type 1 and zero counts.
     */
    private void reportServerGetUsrLstResult(boolean success, String result, List profiles, int sessionId, int reqSeq) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tCdS5Q2llFp6sGSBuWvl/1OA9iOrQunKwgykVM4V1ZxkJ6F1ZCMJho/2k6XOaMGc2uuXQTkwrwBy7CGq1gjpVH", 0);
        QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "reportServerGetUsrLstResult... bSuccess[" + success + "] strResult[" + result + "] sessionid:[" + sessionId + "]] reqSeq:[" + reqSeq + "]");
        synchronized (this.getUserListRequests) {
            if (this.getUserListRequests.remove(Integer.valueOf(reqSeq)) == null) {
                QlinkAppUtil.Log.logWarn("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "reportServerGetUsrLstResult... no req. reqSeq:[" + reqSeq + "]");
                return;
            }
        }
        if (success) {
            int total = 0;
            int resultType;
            int sameNetCount;
            int createApCount;
            int connApCount;
            if ((profiles != null) && (profiles.size() > 0)) {
                resultType = 3;
                total = profiles.size();
                sameNetCount = 0;
                createApCount = 0;
                connApCount = 0;
                Iterator iterator = profiles.iterator();
                while (iterator.hasNext()) {
                    QlinkUsrProfileEx profileEx = (QlinkUsrProfileEx) iterator.next();
                    if (profileEx.getJudgeResult().getType() == 0)
                        sameNetCount++;
                    else if (1 == profileEx.getJudgeResult().getType())
                        createApCount++;
                    else if (2 == profileEx.getJudgeResult().getType())
                        connApCount++;
                }
            } else {
                resultType = 1;
                sameNetCount = 0;
                connApCount = 0;
                createApCount = 0;
            }
            QLAndQQStructDef.ReportNbFileContactScanInfo scanInfo = new QLAndQQStructDef.ReportNbFileContactScanInfo(true, 1, 0, sessionId, resultType, result, total, sameNetCount, createApCount, connApCount, 0, total, null);
            QlinkUtil.report(scanInfo);
        } else {
            QLAndQQStructDef.ReportNbFileContactScanInfo scanInfo = new QLAndQQStructDef.ReportNbFileContactScanInfo(false, 1, -40, sessionId, -1, "网络不可用", 0, 0, 0, 0, 0, 0, null);
            QlinkUtil.report(scanInfo);
        }
    }

    /**
     * Codes 1, 2, 4 and 8 select the online, offline, pending and verified categories; any other
     * code is ignored.
     */
    private void reportToCollectDesiredContact(String uin, int type) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7uO5xv8YqCugFXrfojT98SJ9Axs/Q3ojf8hut4cA2yAx+6znghVPej8nivA/P4xVL0=", 0);
        QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "reportToCollectDesiredContact...uin:" + uin + " type:" + type);
        synchronized (this.desiredContacts) {
            switch (type) {
                case 1:
                    this.desiredContacts.onlineContacts.add(uin);
                    break;
                case 2:
                    this.desiredContacts.offlineContacts.add(uin);
                    break;
                case 4:
                    this.desiredContacts.pendingContacts.add(uin);
                    break;
                case 8:
                    this.desiredContacts.verifiedContacts.add(uin);
                    break;
                default:
                    break;
            }
        }
    }

    private void reportToClrCollectedDesiredContacts() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7uO5xv8YqCugFDI9OHDhkSJ/PsyFUQquv9aWVON8xZyZuJD2LLl0+LJ", 0);
        synchronized (this.desiredContacts) {
            QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "reportToClrCollectedDesiredContacts...");
            this.desiredContacts.onlineContacts.clear();
            this.desiredContacts.verifiedContacts.clear();
            this.desiredContacts.pendingContacts.clear();
            this.desiredContacts.offlineContacts.clear();
        }
    }

    /**
     * Maps the server judge type to a category code: 0 to offline, 1 to pending, 2 to verified. A
     * null uin or another type adds nothing.
     */
    private void reportToCollectDesiredContactsFromSvr(String uin, int status) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7uO5xv8YqCugFXrfojT98SJ9Axs/Q3ojf8mSxTepH+0efOsuqcvNLrC7rOeCFU96PyeK8D8/jFUvQ==", 0);
        if (uin == null) {
            QlinkAppUtil.Log.logError("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "reportToCollectDesiredContactsFromSvr...param=null");
            return;
        }
        if (status == 0) {
            reportToCollectDesiredContact(uin, 2);
            return;
        }
        if (1 == status) {
            reportToCollectDesiredContact(uin, 4);
            return;
        }
        if (2 == status) {
            reportToCollectDesiredContact(uin, 8);
        }
    }

    /**
     * Sums the collected categories into one scan report, then a nearby report, and clears the
     * sets.
     */
    private void reportSerachResultOnExitNby() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tCdS5Q2llFp3rbvykdfIHP9LRYZM9/4fMhK9Kc/8uraA==", 0);
        QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "reportSerachResultOnExitNby...");
        int sessionId = this.appInterface.getDataCenter().getSessionId();
        int pendingCount = this.desiredContacts.pendingContacts.size();
        int verifiedCount = this.desiredContacts.verifiedContacts.size();
        int offlineCount = this.desiredContacts.offlineContacts.size();
        int onlineCount = this.desiredContacts.onlineContacts.size();
        int distinctCount = offlineCount + onlineCount;
        // Contacts present in both sets are counted once
        Iterator iterator = this.desiredContacts.offlineContacts.iterator();
        while (iterator.hasNext()) {
            if (this.desiredContacts.onlineContacts.contains((String) iterator.next()))
                distinctCount--;
        }
        int total = pendingCount + verifiedCount + distinctCount;
        QLAndQQStructDef.ReportNbFileContactScanInfo scanInfo;
        // A total of 0 sends the failure entry instead of the counts.
        if (total > 0) {
            scanInfo = new QLAndQQStructDef.ReportNbFileContactScanInfo(true, 0, 0, sessionId, 3, null, total, distinctCount, pendingCount, verifiedCount, onlineCount, offlineCount + (pendingCount + verifiedCount), null);
            QlinkUtil.report(scanInfo);
        } else {
            scanInfo = new QLAndQQStructDef.ReportNbFileContactScanInfo(false, 0, -40, sessionId, -1, "网络不可用", 0, 0, 0, 0, 0, 0, null);
            QlinkUtil.report(scanInfo);
        }
        // The nearby report is only sent on failure when at least one LAN round ran in this
        // session; otherwise nothing is sent for it.
        if (onlineCount > 0) {
            scanInfo = new QLAndQQStructDef.ReportNbFileContactScanInfo(true, 2, 0, sessionId, 3, null, distinctCount, distinctCount, 0, 0, onlineCount, 0, null);
            QlinkUtil.report(scanInfo);
        } else if (this.searchCount > 0) {
            scanInfo = new QLAndQQStructDef.ReportNbFileContactScanInfo(false, 2, -40, sessionId, -1, "网络不可用", 0, 0, 0, 0, 0, 0, null);
            QlinkUtil.report(scanInfo);
        }
        reportToClrCollectedDesiredContacts();
    }

    /**
     * Consumes the ContactRequest entry of the sequence, so a result arrives in the statistics
     * once; an unknown sequence is only logged. Types 0, 1 and 2 report as judged with error 0 and
     * the type as result. Types 3, 5 and 6 report error -20 with result 3, 6 and 5. Any other
     * type, such as 7, reports unjudged with error -1 and result 100.
     */
    private void reportJudgeResultFromSvr(boolean success, int judgeType, String errMsg, int reqSeq) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7t+CS8g0qN5XIkHSgptHWDSC1vT0YAki7xfZfdXiQ24I0+3SNZBwqI/4IEMK6dESnMuwhqtYI6VRw==", 0);
        QlinkAppUtil.Log.logInfo("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "reportJudgeResultFromSvr... bSuccess[" + success + "] resut[" + judgeType + "] errMsg:[" + errMsg + "] reqSeq:[" + reqSeq + "]");
        synchronized (this.judgeRequests) {
            if (this.judgeRequests.remove(Integer.valueOf(reqSeq)) == null) {
                QlinkAppUtil.Log.logWarn("QlinkContactMgr", QlinkAppUtil.Log.LOG_MODULE, "reportJudgeResultFromSvr... no req. reqSeq:[" + reqSeq + "]");
                return;
            }
        }
        if (success) {
            int errCode = -1;
            int reportResult = 100;
            boolean judged = false;
            switch (judgeType) {
                case 0:
                    errCode = 0;
                    reportResult = 0;
                    judged = true;
                    break;
                case 1:
                    errCode = 0;
                    reportResult = 1;
                    judged = true;
                    break;
                case 2:
                    reportResult = 2;
                    errCode = 0;
                    judged = true;
                    break;
                case 3:
                    reportResult = 3;
                    errCode = -20;
                    break;
                case 5:
                    reportResult = 6;
                    errCode = -20;
                    break;
                case 6:
                    reportResult = 5;
                    errCode = -20;
                    break;
                default:
                    break;
            }
            QLAndQQStructDef.ReportNbFileContactArbitrateInfo arbitrateInfo = new QLAndQQStructDef.ReportNbFileContactArbitrateInfo(judged, errCode, reportResult, errMsg, 1, null);
            QlinkUtil.report(arbitrateInfo);
        } else {
            QLAndQQStructDef.ReportNbFileContactArbitrateInfo arbitrateInfo = new QLAndQQStructDef.ReportNbFileContactArbitrateInfo(false, -40, 100, errMsg, 1, null);
            QlinkUtil.report(arbitrateInfo);
        }
    }

    /**
     * Matching is case-insensitive on the stored contact id, and every matching ContactRequest is
     * reported as a success before removal.
     */
    private void removeContactRequests(String uin) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7t+CS8g0qN5XIkHSgptHWDSTatBwZ/QLJcgAvqM4MxX1i7CGq1gjpVH", 0);
        synchronized (this.judgeRequests) {
            if (this.judgeRequests.size() > 0) {
                Iterator iterator = this.judgeRequests.entrySet().iterator();
                while (iterator.hasNext()) {
                    if (uin.equalsIgnoreCase(((ContactRequest) ((Map.Entry) iterator.next()).getValue()).contactId)) {
                        QLAndQQStructDef.ReportNbFileContactArbitrateInfo arbitrateInfo = new QLAndQQStructDef.ReportNbFileContactArbitrateInfo(true, 0, 0, null, 2, null);
                        QlinkUtil.report(arbitrateInfo);
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Keys are boxed to Integer, so the later remove(Integer.valueOf(reqSeq)) finds them; a
     * sequence already present keeps its entry.
     */
    private void addGetUserListRequest(int reqSeq) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7uO5xv8YqCugDK49f8+jUjfNJksTDMBKolTQ7HChppclA==", 0);
        synchronized (this.getUserListRequests) {
            if (!this.getUserListRequests.containsKey(reqSeq))
                this.getUserListRequests.put(reqSeq, Long.valueOf(0L));
        }
    }

    /**
     * A sequence already present keeps its earlier ContactRequest, so a second judge reusing it
     * does not replace the first record.
     */
    private void putContactRequest(int reqSeq, ContactRequest contactRequest) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7uO5xv8YqCugHB+KI3XjpI17V4nzibZAIAIpObjLmAptwuNRlKHc/ODYZ4NEIXjb6guwhqtYI6VRw==", 0);
        synchronized (this.judgeRequests) {
            if (!this.judgeRequests.containsKey(reqSeq))
                this.judgeRequests.put(reqSeq, contactRequest);
        }
    }
}
