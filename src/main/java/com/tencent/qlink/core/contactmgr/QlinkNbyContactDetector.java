/*
 * Tracks peers on the same local network through three request/response exchanges sent with the
 * app's signal manager: periodic hello probes to known nearby contacts, one-off verification
 * requests, and passive verification messages that carry this user's profile. Each send returns a
 * sequence number, and 0 means failure. Any non-zero number is stored in a SparseArray keyed by
 * sequence until a response handler removes it or, for hellos, until the next timeout sweep.
 * Responses reach the private handlers through the public static run* methods. The constructor
 * registers the send and receive callbacks with the signal manager, so every instance adds its own
 * pair of listeners.
 */
package com.tencent.qlink.core.contactmgr;

import android.util.SparseArray;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.core.network.QlinkWifiAP;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.data.QlinkUsrProfileEx;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.Collection;
import java.util.Timer;

import unnamed.HelloTimerTask;
import unnamed.VerifySameNetTimer;
import unnamed.PassiveVerifyInfo;
import unnamed.PassiveVerifyRequest;
import unnamed.PassiveVerifyReceiver;
import unnamed.VerifySendedCallback;
import unnamed.VerifySameNetRequest;

public class QlinkNbyContactDetector {

    private static final String logTag = "QlinkNbyContactDetector";

    /**
     * Command type passed to sendNearbyCmd for each periodic hello probe.
     */
    public static final int helloMsgType = 8;

    /**
     * Command type passed to sendNearbyCmd for an active same-network verification request.
     */
    public static final int verifyMsgType = 9;

    private QlinkAppInterface app;

    /**
     * The maps are created before the listeners are registered, so a callback that arrives right
     * after registration finds them non-null.
     */
    public QlinkNbyContactDetector(QlinkAppInterface app) {
        this.app = app;
        this.helloPending = new SparseArray<PassiveVerifyInfo>();
        this.verifyPending = new SparseArray<VerifySameNetRequest>();
        this.passivePending = new SparseArray<PassiveVerifyRequest>();
        this.helloListener = new VerifySendedCallback(this);
        app.getSignalMgr().addSendedCallback(helloListener);
        this.responseListener = new PassiveVerifyReceiver(this);
        app.getSignalMgr().addReceiveCallback(responseListener);
    }

    // 可知名网络联系人，定时发送HelloMsg
    public static final long helloTimeoutMillis = 10000L;
    /**
     * Set only by the synchronized start and stop methods; null means no hello schedule is
     * running.
     */
    private Timer helloTimer = null;
    private VerifySendedCallback helloListener = null;
    /**
     * Hellos that are still awaiting a reply, keyed by the sequence number from sendNearbyCmd; the
     * map itself is the lock for writes and the sweep.
     */
    private SparseArray<PassiveVerifyInfo> helloPending = null;

    private void putHelloPending(int seq, PassiveVerifyInfo info) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Hn1iX8maCTSrppweLdImQi7DYoXY0edUdb9tplwDKhHEaf2JpjZEMtCFZPWb22G07hjoppwnx/nEaf2JpjZEMuSF3CWO2bUQQ==",
                0);
        synchronized (helloPending) {
            helloPending.put(seq, info);
        }
    }

    private void removeHelloPending(int seq) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Hn1iX8maCTSrppweLdImQi7DYoXY0edUcmJ3z3Z1NjcTj0WgyBzQuXltLzbdE3cvVNDscKGmlyU",
                0);
        synchronized (helloPending) {
            helloPending.remove(seq);
        }
    }

    private PassiveVerifyInfo getHelloPending(int seq) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Hn1iX8maCTSrppweLdImQi7DYoXY0edUZGyqQ0zblpLEaf2JpjZEMtCFZPWb22G0zek9CUA2W9D",
                0);
        // Reads without taking the helloPending lock, unlike put, remove and the sweep.
        return helloPending.get(seq);
    }

    // check hello msg timeout
    private void checkHelloTimeouts() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Hn1iX8maCTSrppweLdImQi7DYoXY0edUULAFc/ap21WdjStSz2bMbMxJwriqslj9jFs/j6X0fYunXnCQ7GDMv4=",
                0);
        // The entries are copied out under the lock and handled after it is released, so the
        // contact and data-center calls never run while the lock is held.
        SparseArray<PassiveVerifyInfo> timeouts = new SparseArray<PassiveVerifyInfo>();
        synchronized (helloPending) {
            if (helloPending.size() > 0) {
                for (int i = 0; i < helloPending.size(); i++) {
                    timeouts.put(helloPending.keyAt(i), helloPending.valueAt(i));
                }
                // Clearing the whole map makes each call a full sweep: any hello not answered
                // between two calls counts as timed out, even one sent just before this call.
                helloPending.clear();
            }
        }

        if (timeouts.size() > 0) {
            for (int i = 0; i < timeouts.size(); i++) {
                PassiveVerifyInfo info = timeouts.valueAt(i);
                QlinkAppUtil.Log.error(logTag, QlinkAppUtil.Log.LOG_FLAG,
                        "recv NbyContactsHello timeout(20s) !!!  contact:" + info.contact + " seq:" + info.seq);

                // The contact may have left the data center since the hello was sent; in that case
                // nothing is aged or removed.
                QlinkContact contact = app.getDataCenter().getContact(info.contact);
                if (contact != null) {
                    // Same eviction sequence as a failed send or a failed reply: age the nearby
                    // info, drop it, then take the uin out of the desired contacts.
                    contact.ageNearbyInfo();
                    contact.removeNearbyInfo();
                    app.getDataCenter().removeFromDesiredContacts(info.contact, true, true, true);
                }
            }
            timeouts.clear();
        }
    }

    // check nearby contacts & send hello
    private boolean sendNbyHellos() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Hn1iX8maCTSrppweLdImQi7DYoXY0edUQlUgBi2/TQlGljGvZveFrjMUbHKrspFDQ==",
                0);
        boolean send = false;
        // Walks every contact in the data-center map; only nearby contacts with fresh info get a
        // probe.
        Collection<QlinkContact> nbys = (Collection<QlinkContact>) app.getDataCenter().getContactMap().values();
        for (QlinkContact c : nbys) {
            String contactName = c.getUin();
            // Contacts whose nearby info is aged are skipped.
            if (c.isNearby() && !c.isNearbyInfoAged()) {

                int ip = c.getNearbyPeerIp();
                short port = c.getNearbyPeerPort();
                // A return value of 0 means the send failed; any other value is the sequence that
                // the reply will carry.
                int seq = app.getSignalMgr().sendNearbyCmd(
                        ip, port, helloMsgType,
                        0);

                QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LOG_FLAG,
                        "send NbyContactsHello -> contact:" + contactName + " ip:" + QlinkNetworkUtil.intToIp(ip)
                                + " port:" + port + " seq:" + seq + " cookice:0");

                // A failed send evicts the contact at once and creates no pending entry, so the
                // timeout sweep never sees it.
                if (seq == 0) {
                    QlinkAppUtil.Log.error(logTag, QlinkAppUtil.Log.LOG_FLAG,
                            " startNbyContactsHelloTimer hello failed. remove nearby info. contact:" + contactName + " ip:" + QlinkNetworkUtil.intToIp(ip));
                    c.ageNearbyInfo();
                    c.removeNearbyInfo();
                    app.getDataCenter().removeFromDesiredContacts(contactName, true, true, true);
                } else {
                    // The pending record keeps the uin, address and sequence so that a reply or a
                    // timeout can find the contact again.
                    PassiveVerifyInfo info = new PassiveVerifyInfo(this);
                    info.seq = seq;
                    info.contact = contactName;
                    info.ip = ip;
                    info.port = port;
                    putHelloPending(seq, info);
                    if (!send) {
                        send = true;
                    }
                }
            }
        }
        // True only if at least one hello was sent and is now pending. Example: with three nearby
        // contacts where one send returns 0, two entries are added and the result is true.
        return send;
    }

    /**
     * Public entry point; calling it again while the timer runs has no effect because
     * startHelloTimer checks for null.
     */
    public void triggerHelloTimer() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Hn1iX8maCTSrppweLdImQi7DYoXY0edUXlZmlyZCixqGljGvZveFrgjaN2zvzmYfQ==",
                0);
        startHelloTimer();
    }

    private synchronized void startHelloTimer() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Hn1iX8maCTSrppweLdImQi7DYoXY0edUXlZmlyZCixqGljGvZveFrhpQOzSYhWGWiy9JaYxqoxA",
                0);
        if (helloTimer == null) {
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LOG_FLAG, "startNbyContactsHelloTimer");
            helloTimer = new Timer();
            // The first run comes after 10000 ms, then every 10000 ms, so ticks fall at about 10
            // s, 20 s, 30 s after start.
            helloTimer.schedule(new HelloTimerTask(this),
                    helloTimeoutMillis, helloTimeoutMillis);
        }
    }

    private synchronized void stopHelloTimer() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Hn1iX8maCTSrppweLdImQi7DYoXY0edUTJTyPOm9rnMsVjT5bKGUHMQJ5ITnfEVbT6Fq0lrhHcT",
                0);
        if (helloTimer != null) {
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LOG_FLAG, "stopNbyContactsHelloTimer");
            helloTimer.cancel();
            // A cancelled java.util.Timer cannot be scheduled again, so the field is reset to let
            // startHelloTimer build a fresh one.
            helloTimer = null;
        }
    }

    /**
     * success comes from the caller. A reply keeps the contact alive by updating its nearby find
     * time, and a failure evicts it.
     */
    private void handleHelloResponse(boolean success, int seq) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Hn1iX8maCTSrppweLdImQi7DYoXY0edUUXhkWNHhUjbgOEsIVmo8UYJqJeREV1VP7KqTe8j3VkMLsIarWCOlUc=",
                0);
        // A reply whose sequence was already swept or was never sent finds null and changes no
        // contact.
        PassiveVerifyInfo info = getHelloPending(seq);
        if (info != null) {
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LOG_FLAG,
                    "recv NbyContactsHello <-  contact:" + info.contact + " seq:" + seq + " success:" + success);

            QlinkContact contact = app.getDataCenter().getContact(info.contact);
            if (contact != null) {
                if (success) {
                    contact.updateNearbyFindTime();
                } else {
                    contact.ageNearbyInfo();
                    contact.removeNearbyInfo();
                    app.getDataCenter().removeFromDesiredContacts(info.contact, true, true, true);
                }
            }
        }
        // Runs even when no entry matched; removing a missing key from a SparseArray does nothing.
        removeHelloPending(seq);
    }

    // 可知名网络联系人，主动发送 验证消息
    public static final long delayMillis = 2000L;// 延迟
    public static final long verifyPeriodMillis = 1000L;
    private Timer verifyTimer = null;
    /**
     * Active verification requests keyed by sequence; only requests that have a callback are
     * stored here.
     */
    private SparseArray<VerifySameNetRequest> verifyPending = null;

    /**
     * Sends one verification command to ip:port. The result is reported through cb, which is
     * called at once on a failed send or later from handleVerifyResponse. elapsed is not used here
     * and is only handed back to the callback unchanged.
     */
    public void sendVerifySameNet(String contact, int ip, short port,
                                  QlinkNbyContactDetector$IVerifySameNetContactCallBack cb, long elapsed) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Hn1iX8maCTSrppweLdImQi7DYoXY0edUaEZXBbKtBDVcu3Cj8cG/f019kIV1gpPk+KpinKKKDdV9vns4yfaeBz8ZwmtVCL5KWpuCZnQRDYIVVtDFz7+QBeigHb9KlwiyZ4rwPz+MVS9",
                0);
        int seq = app.getSignalMgr().sendNearbyCmd(ip, port, verifyMsgType, 0);
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LOG_FLAG,
                "send verifySameNetReq -> contact:" + contact + " ip:" + QlinkNetworkUtil.intToIp(ip)
                        + " port:" + port + " seq:" + seq + " cookie:" + 0);

        // On a failed send the callback gets false right away and nothing is stored, so no timer
        // is started.
        if (seq == 0) {
            QlinkAppUtil.Log.error(logTag, QlinkAppUtil.Log.LOG_FLAG,
                    " verifySameNetContact failed. . contact:" + contact + " ip:" + QlinkNetworkUtil.intToIp(ip) + " port:" + port);
            if (cb != null) {
                cb.onVerifyResult(false, contact, ip, port, elapsed);
            }
        } else {
            // With a null callback a successful send is not tracked, so no reply or timer ever
            // refers back to it.
            if (cb != null) {
                VerifySameNetRequest req = new VerifySameNetRequest(this);
                req.seq = seq;
                req.contact = contact;
                req.ip = ip;
                req.port = port;
                // sendTime records the wall-clock moment of the send alongside the other request
                // data.
                req.sendTime = System.currentTimeMillis();
                req.callBack = cb;
                req.elapsed = elapsed;

                synchronized (verifyPending) {
                    verifyPending.put(seq, req);
                }

                // The verify timer is started lazily by the first tracked request and is left
                // running if it already exists.
                startVerifyTimer();
            }
        }
    }

    private void handleVerifyResponse(boolean success, int seq) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Hn1iX8maCTSrppweLdImQi7DYoXY0edUREowQrZB/ezYW91Oj0x4WvK/b0oLYbK3XShiz5HIUEZThwBSBfNUQs=",
                0);
        // This lookup runs before the lock is taken; the removal below is the synchronized step.
        VerifySameNetRequest req = verifyPending.get(seq);
        if (req != null) {
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LOG_FLAG,
                    "recv VerifySameNetResp <-  contact:" + req.contact + " seq:" + seq + " success:"
                            + success + " ip:" + QlinkNetworkUtil.intToIp(req.ip) + " port:" + req.port);

            synchronized (verifyPending) {
                verifyPending.remove(seq);
            }

            // The callback receives the address and elapsed value stored at send time, not values
            // taken from the reply.
            if (req.callBack != null) {
                req.callBack.onVerifyResult(success, req.contact, req.ip, req.port, req.elapsed);
            }
        }
    }

    /**
     * The first run is 1000 ms after start and then every 1000 ms; the null check keeps a single
     * timer across many requests.
     */
    private synchronized void startVerifyTimer() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Hn1iX8maCTSrppweLdImQi7DYoXY0edUQ6D4ZJuX8/Xl80w43H6XpIpscmt6Nw9qZ4rwPz+MVS9",
                0);
        if (verifyTimer == null) {
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LOG_FLAG, "startVerifySameNetTimer");
            verifyTimer = new Timer();
            verifyTimer.schedule(new VerifySameNetTimer(this),
                    verifyPeriodMillis, verifyPeriodMillis);
        }
    }

    /**
     * Clears the field so that the next tracked request can create a new timer.
     */
    private synchronized void stopVerifyTimer() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Hn1iX8maCTSrppweLdImQi7DYoXY0edUTjKssJaIspTkDvdTwtIlz61n3tTz5feYC7CGq1gjpVH",
                0);
        if (verifyTimer != null) {
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LOG_FLAG, "stopVerifySameNetTimer");
            verifyTimer.cancel();
            verifyTimer = null;
        }
    }

    // 可知名网络联系人，被动发送 验证消息
    private QlinkNbyContactDetector$IPassiveVerifySameNetInfoRecvicer infoReceiver = null;
    /**
     * Passive verification requests keyed by the sequence from sendUserRemove; filled only when a
     * callback was given.
     */
    private SparseArray<PassiveVerifyRequest> passivePending = null;
    /**
     * Registered with the signal manager as a receive callback in the constructor.
     */
    private PassiveVerifyReceiver responseListener = null;

    /**
     * contact must be a numeric uin string: Long.valueOf throws NumberFormatException otherwise,
     * before anything is sent.
     */
    public void sendPassiveVerify(String contact, int pIp, short pPort,
                                  QlinkNbyContactDetector$IPassiveVerifySameNetContactCallBack cb) {

        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Hn1iX8maCTSrppweLdImQi7DYoXY0edUQFPZZjw7VNV/GcJrVQi+SlqbgmZ0EQ2CP2b4tf0cu7SG/x+K5uz6uGyOyKH1Nzcvy3qktdZL6Z1l80w43H6XpK+EurSbzdBB6+2AwULgcben4OTSddYaHg=",
                0);
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LOG_FLAG,
                "send PassiveVerifySameNetInfo -> contact:" + contact
                        + " peerIp:" + QlinkNetworkUtil.intToIp(pIp) + " peerPort:" + pPort);

        // The profile sent to the peer is built from the self contact's uin, profile and extra
        // info.
        QlinkContact sContact = app.getDataCenter().getSelfContact();
        long accountId = 0;
        // accountId stays 0 unless this device is currently a Wi-Fi hotspot; then it carries the
        // account uin as a long.
        if (QlinkWifiAP.isWifiApEnabled()) {
            accountId = app.getLongAccountUin();
        }

        QlinkUsrProfileEx profile = new QlinkUsrProfileEx(sContact.getUin(), sContact.getUsrProfile(), null, null,
                sContact.getUsrExtraInfo(), accountId);

        // A non-zero return is the sequence that a later response will be matched against in
        // passivePending.
        int seq = app.getSignalMgr().sendUserRemove(pIp, pPort, Long.valueOf(contact),
                profile, 0);

        // As with the active path, a failed send reports false to the callback at once and stores
        // nothing.
        if (seq == 0) {
            QlinkAppUtil.Log.error(logTag, QlinkAppUtil.Log.LOG_FLAG,
                    " passiveVerifySameNetContact failed. . contact:" + contact + " peerIp:" + QlinkNetworkUtil.intToIp(pIp) + " peerPort:" + pPort);
            if (cb != null) {
                cb.onPassiveVerifyResult(false, contact, pIp, pPort);
            }
        } else {
            // Unlike sendVerifySameNet, no timer is started here, so a stored request leaves the
            // map only through handlePassiveResponse.
            if (cb != null) {
                PassiveVerifyRequest req = new PassiveVerifyRequest(this);
                req.seq = seq;
                req.contact = contact;
                req.ip = pIp;
                req.port = pPort;
                req.callBack = cb;

                synchronized (passivePending) {
                    passivePending.put(seq, req);
                }
            }
        }
    }

    private void handlePassiveResponse(boolean success, int seq) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Hn1iX8maCTSrppweLdImQi7DYoXY0edUQgMHPZ64BSlLeqS11kvpnWXzTDjcfpekvGL5ZXHJwnntz+2x1107sI3pPQlANlvQw==",
                0);
        // A response for an unknown or already handled sequence is ignored and no callback fires.
        PassiveVerifyRequest req = passivePending.get(seq);
        if (req != null) {
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LOG_FLAG,
                    "recv handlePassiveVerifySameNetResp <-  contact:" + req.contact + " seq:" + seq + " success:"
                            + success + " ip:" + QlinkNetworkUtil.intToIp(req.ip) + " port:" + req.port);

            // Removal happens before the callback, so a second response with the same sequence
            // cannot trigger the callback again.
            synchronized (passivePending) {
                passivePending.remove(seq);
            }

            if (req.callBack != null) {
                req.callBack.onPassiveVerifyResult(success, req.contact, req.ip, req.port);
            }
        }
    }

    /**
     * Null is accepted and clears the receiver. Helper classes read it through getInfoReceiver.
     */
    public void setInfoReceiver(QlinkNbyContactDetector$IPassiveVerifySameNetInfoRecvicer receiver) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Hn1iX8maCTSrppweLdImQi7DYoXY0edUZM8N59BMM82vl+gMSfhyhjjNx/hk0RHSWp7Fb8zcEbexsGWbzJN97/yqwx95v32B5A73U8LSJc+VnPnfnQecF8vg5g4qZr20A==",
                0);
        this.infoReceiver = receiver;
    }

    // Accessors for the helper classes of package unnamed
    public static SparseArray getVerifyPending(QlinkNbyContactDetector detector) {
        // Returns the live map rather than a copy; code outside this class must synchronize on it
        // as the internal methods do.
        return detector.verifyPending;
    }

    public static QlinkNbyContactDetector$IPassiveVerifySameNetInfoRecvicer getInfoReceiver(QlinkNbyContactDetector detector) {
        return detector.infoReceiver;
    }

    /**
     * Static entry points forward to the private handlers, so each response or timer event lands
     * on the instance that was passed in.
     */
    public static void runHelloResponse(QlinkNbyContactDetector detector, boolean success, int seq) {
        detector.handleHelloResponse(success, seq);
    }

    /**
     * Runs the timeout sweep, which drops and evicts every hello still pending.
     */
    public static void runHelloRound(QlinkNbyContactDetector detector) {
        detector.checkHelloTimeouts();
    }

    /**
     * Sends a round of hellos; the result tells whether any reply is now awaited.
     */
    public static boolean runSendNbyHellos(QlinkNbyContactDetector detector) {
        return detector.sendNbyHellos();
    }

    /**
     * Stops the hello schedule; triggerHelloTimer can start a new one afterwards.
     */
    public static void runStopHelloTimer(QlinkNbyContactDetector detector) {
        detector.stopHelloTimer();
    }

    public static void runVerifyResponse(QlinkNbyContactDetector detector, boolean success, int seq) {
        detector.handleVerifyResponse(success, seq);
    }

    /**
     * Stops the verify schedule; the next tracked sendVerifySameNet starts a new one.
     */
    public static void runStopVerifyTimer(QlinkNbyContactDetector detector) {
        detector.stopVerifyTimer();
    }

    /**
     * Forwards the response to the instance given; success is passed through unchanged to
     * handlePassiveResponse.
     */
    public static void runPassiveResponse(QlinkNbyContactDetector detector, boolean success, int seq) {
        detector.handlePassiveResponse(success, seq);
    }
}
