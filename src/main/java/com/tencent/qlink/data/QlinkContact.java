/*
 * Keeps what is known about one peer, keyed by uin, from four separate sources: nearby discovery,
 * AIO messages, AIO judge results and server judge results. Each source is marked by its own bit
 * in source. The add methods set a bit and fill that source's fields with a timestamp, and the
 * remove methods clear the bit and reset the fields. ageNearbyInfo, ageAioMsgInfo,
 * ageAioMsgInfoIfSameNet and startAgeServerInfo mark data stale. getJudgeResultInfo, getPeerIp,
 * getPeerPort and getJudgeSsid combine the sources by flag, freshness and time found. The class
 * takes no locks, and the profile setters work apart from the source bits.
 */
package com.tencent.qlink.data;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.util.QlinkAppUtil;

public class QlinkContact {
    private static final String TAG = "QlinkContact";
    private String uin;

    /**
     * Bitmask of the sources that currently hold data. It starts at 0, add methods OR a flag in
     * and remove methods mask it out. Every reader checks the flag before trusting that source's
     * fields.
     */
    private int source;
    /**
     * The four flags are the distinct bits 1, 2, 4 and 8, so any mix of sources can be set at
     * once.
     */
    private static final int FLAG_NEARBY = 1;
    private static final int FLAG_AIO_MSG = FLAG_NEARBY << 1;
    private static final int FLAG_SERVER = FLAG_AIO_MSG << 1;
    private static final int FLAG_AIO_JUDGE = FLAG_SERVER << 1;

    /**
     * Peer address packed into an int and printed through QlinkNetworkUtil.intToIp. getPeerIp
     * treats 0 as no address.
     */
    private int nearbyPeerIp;
    private short nearbyPeerPort;
    private long nearbyFindLastTime;
    /**
     * Unlike the AIO and server ages, this one is a stored flag and not a clock check. Only
     * addNearbyInfo clears it, and the constructor, ageNearbyInfo and removeNearbyInfo set it.
     */
    private boolean nearbyInfoAged;
    /**
     * Written only by addNearbyInfo and reset to 0 by removeNearbyInfo, so a nonzero value implies
     * FLAG_NEARBY is set. getJudgeResultInfo relies on this when it reads info.aged in its nonzero
     * branch.
     */
    private long apOwner;
    private QlinkUsrProfile usrProfile;
    private QlinkUsrExtraInfo usrExtraInfo;
    private QlinkUsrProfileEx.SpecialSvrUsrProfile specialSvrUsrProfile;

    private QlinkJudgeResult aioJudgeResult;
    private long aioJudgeFindLastTime;

    /**
     * Set to 0 by addAioMsgInfo, 2 by addAioMsgSsidInfo and 7 by removeAioMsgInfo; a fresh object
     * starts at 0. Only 0 lets getPeerIp and getPeerPort use the AIO address.
     */
    private int aioMsgResult;
    private int aioMsgPeerIp;
    private short aioMsgPeerPort;
    /**
     * A value of 0 means absent to getJudgeResultInfo. The aging methods store 1 instead, which
     * keeps the entry present but old.
     */
    private long aioMsgFindLastTime;
    private String aioMsgSsid;

    private QlinkJudgeResult serverJudgeResult;
    private long serverFindLastTime;
    /**
     * When false, server info never ages by time, whatever serverFindLastTime holds.
     * startAgeServerInfo turns it on.
     */
    private boolean serverInfoAgeing;

    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_SAME_NET = 1;
    public static final int STATE_DIFF_NET = 2;
    /**
     * Copied only into JudgeResultInfo built from AIO judge or server results. Nearby and AIO
     * message results carry 0 instead.
     */
    private int sameNetStateFromSvr;

    /**
     * Nearby info starts aged even though FLAG_NEARBY is clear, so a nearby entry only counts as
     * fresh after addNearbyInfo runs.
     */
    public QlinkContact(String uin) {
        this.uin = uin;
        this.serverInfoAgeing = false;
        this.nearbyInfoAged = true;
        this.sameNetStateFromSvr = STATE_UNKNOWN;
    }

    public String getUin() {
        // Every method other than the two constructors begins with this CrowdLogCat call, each
        // with its own fixed string argument.
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS7UauCIUda0YzFGxyq7KRQ0=", 0);
        return this.uin;
    }

    /**
     * A null profile is accepted and stored; only the log text differs. No source flag changes.
     */
    public void setUsrProfile(QlinkUsrProfile profile) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS/D7wCsxj1QsbWfrgvKzJChlkvyddflEL4ywMZomm1e6LsIarWCOlUc=", 0);
        if (null != profile) {
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "[" + uin + "] setUsrProfile:" + profile.toString());
        } else {
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "[" + uin + "] setUsrProfile:null");
        }

        this.usrProfile = profile;
    }

    public QlinkUsrProfile getUsrProfile() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZSwNsbuJQ+H5EbWfrgvKzJCieK8D8/jFUvQ==", 0);
        return this.usrProfile;
    }

    public void setUsrExtraInfo(QlinkUsrExtraInfo extraInfo) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS/D7wCsxj1QslJCyhL+epb9RuZqRa89besVD3DwdMEZqW99WzFTNNLM=", 0);
        if (null != extraInfo) {
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "[" + uin + "] setUsrExtraInfo:" + extraInfo.toString());
        } else {
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "[" + uin + "] setUsrExtraInfo:null");
        }

        this.usrExtraInfo = extraInfo;
    }

    public QlinkUsrExtraInfo getUsrExtraInfo() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZSwNsbuJQ+H5ElJCyhL+epb8ruZaBQ/tS2w==", 0);
        return this.usrExtraInfo;
    }

    public void setSpecialSvrUsrProfile(QlinkUsrProfileEx.SpecialSvrUsrProfile profile) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS299IsDjxOKAK8AFFTi6ujUGU+ArD8ohmmEmtpgn8nAG1Z0T0jdqY1iFIL+0dlrjuQ==", 0);
        if (null != profile) {
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "[" + uin + "] setSpecialSvrUsrProfile:" + profile.toString());
        } else {
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "[" + uin + "] setSpecialSvrUsrProfile:null");
        }

        this.specialSvrUsrProfile = profile;
    }

    public QlinkUsrProfileEx.SpecialSvrUsrProfile getSpecialSvrUsrProfile() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS9Hjd9FYMti+K8AFFTi6ujUGU+ArD8ohmosfEeObrNiT", 0);
        return this.specialSvrUsrProfile;
    }

    /**
     * Each of these four checks tests a single bit of source and ignores whether that source's
     * data is aged.
     */
    public boolean isNearby() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS/mVqJ3W2o6JtJMPjn91BKHkG9lAuTnEtg==", 0);
        return FLAG_NEARBY == (this.source & FLAG_NEARBY);
    }

    public boolean isAioMsg() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS/mVqJ3W2o6JV8Npfyo7rKIIzSg00BfyMA==", 0);
        return FLAG_AIO_MSG == (this.source & FLAG_AIO_MSG);
    }

    public boolean isServer() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS/mVqJ3W2o6JjZ5ieG47bEXVQ1cpAFT21Q==", 0);
        return FLAG_SERVER == (this.source & FLAG_SERVER);
    }

    public boolean isAioJudge() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS/mVqJ3W2o6JD3nHk2SouaxEnNPuVH0+ow==", 0);
        return FLAG_AIO_JUDGE == (this.source & FLAG_AIO_JUDGE);
    }

    public int getNearbyPeerIp() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS/U9+yRffkWGKM2nI2V9igkOhDyCjLmFmg==", 0);
        return this.nearbyPeerIp;
    }

    public short getNearbyPeerPort() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS/U9+yRffkWG+oOo5F+oP83BKu79p8+fXA==", 0);
        return this.nearbyPeerPort;
    }

    public long getApOwner() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS4j7jD2tDcq0Ff+MsJJoXpM=", 0);
        return this.apOwner;
    }

    public int getAioMsgPeerIp() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS0tKPQ9knS1CnvV9QsJXFV8OhDyCjLmFmg==", 0);
        return this.aioMsgPeerIp;
    }

    public short getAioMsgPeerPort() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS0tKPQ9knS1C8ZLL1WBvYTfBKu79p8+fXA==", 0);
        return this.aioMsgPeerPort;
    }

    public int getServerJudgeType() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZSyQJa9bXSUgCNA3lsUPbUJPMUbHKrspFDQ==", 0);
        // Returns 7 when no server result is held. FLAG_SERVER and serverJudgeResult are set
        // together in addServerInfo, which refuses null, and cleared together, so the dereference
        // only runs while a result is stored.
        return FLAG_SERVER == (this.source & FLAG_SERVER) ? this.serverJudgeResult.getType() : 7;
    }
    public int getAioMsgResult() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS0tKPQ9knS1COZ2EnWQHM0/MUbHKrspFDQ==", 0);
        // Like getServerJudgeType, yields 7 when the AIO message flag is clear, the same value
        // removeAioMsgInfo writes.
        return FLAG_AIO_MSG == (this.source & FLAG_AIO_MSG) ? this.aioMsgResult : 7;
    }

    /**
     * Refreshes only the timestamp. It neither sets FLAG_NEARBY nor clears nearbyInfoAged, and
     * nearbyFindLastTime feeds no aging check here, only logs.
     */
    public void updateNearbyFindTime() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS8I2VN3wr7wPKjsXLQWlj/nTpXKmJbURczXpP3h4vpGNJbfWHcBt/WQ=", 0);
        this.nearbyFindLastTime = System.currentTimeMillis();
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "[" + uin + "] updateContactInfoFromNbyLastTime:" + nearbyFindLastTime);
    }

    public void ageNearbyInfo() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZSw26k9M5p5sDBRlNh3sOjQ4=", 0);
        this.nearbyInfoAged = true;
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "[" + uin + "] ageNbyInfo");
    }

    /**
     * Stores 1 rather than 0. isAioMsgInfoAged then sees now minus 1, far over 120000 ms, and
     * reports aged, while getJudgeResultInfo's greater-than-0 test still keeps the entry as a
     * candidate. Any source with a real timestamp outranks it. The flag is left set.
     */
    public void ageAioMsgInfo() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS2OB23RX++S4tpYlc2x+0s2eK8D8/jFUvQ==", 0);
        this.aioMsgFindLastTime = 1;
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "[" + uin + "] ageAioMsgInfo");
    }
    public void ageAioMsgInfoIfSameNet() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS2OB23RX++S4F8tATyrw0wNUYLJsChg7hsxRscquykUN", 0);
        // Only the address form of AIO info (result 0, from addAioMsgInfo) is aged here. An SSID
        // result (2) keeps its timestamp.
        if (FLAG_AIO_MSG == (this.source & FLAG_AIO_MSG)) {
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "[" + uin + "] ageAioMsgInfoIfSameNet");
            if (this.aioMsgResult == 0)
                this.aioMsgFindLastTime = 1;
        }
    }

    /**
     * Calling again overwrites the earlier address and owner and restarts the timestamp. src is
     * taken before the OR so the log shows the old and new masks.
     */
    public void addNearbyInfo(int peerIp, short peerPort, long apOwner) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS4LbtUcGWmUtTBHmXnhSAn7NNue6NrACXFKdQivsGJ3OvXQPxKlsLBkKi64XD7XueA==", 0);

        int src = this.source;
        this.source |= FLAG_NEARBY;
        this.nearbyPeerIp = peerIp;
        this.nearbyPeerPort = peerPort;
        this.apOwner = apOwner;
        this.nearbyFindLastTime = System.currentTimeMillis();
        this.nearbyInfoAged = false;
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "[" + uin + "] addContactInfoFromNearby " +
                "mNbyPeerIp:" + QlinkNetworkUtil.intToIp(nearbyPeerIp) + " mNbyPeerPort:" + nearbyPeerPort +
                " mApOwner:" + apOwner +
                " mNbyFindLastTime:" + nearbyFindLastTime +
                " source:" + src + " ->" + this.source +
                " ALL:" + toString());
    }

    /**
     * Shares the flag and timestamp with addAioMsgSsidInfo, so whichever of the two ran last sets
     * aioMsgResult. This one leaves aioMsgSsid untouched. For example, calling addAioMsgSsidInfo
     * and then this gives result 0, yet getJudgeSsid still returns the earlier SSID.
     */
    public void addAioMsgInfo(int peerIp, short peerPort) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS4LbtUcGWmUtTBHmXnhSAn6F5vq34vLMu+N9IvX1+8Pxj3QRrfHk4jM=", 0);

        int src = this.source;
        this.source |= FLAG_AIO_MSG;
        this.aioMsgResult = 0;
        this.aioMsgPeerIp = peerIp;
        this.aioMsgPeerPort = peerPort;
        this.aioMsgFindLastTime = System.currentTimeMillis();
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "[" + uin + "] addContactInfoFromAIOMsg" +
                " mAioMsgResult:" + aioMsgResult +
                " mAioMsgPeerIp:" + QlinkNetworkUtil.intToIp(aioMsgPeerIp) + " mAioMsgPeerPort:" + aioMsgPeerPort +
                " mAioMsgFindLastTime:" + aioMsgFindLastTime +
                " source:" + src + " ->" + this.source +
                " ALL:" + toString());
    }

    /**
     * Leaves aioMsgPeerIp and aioMsgPeerPort from any earlier addAioMsgInfo. getPeerIp ignores
     * them anyway while aioMsgResult is 2.
     */
    public void addAioMsgSsidInfo(String ssid) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS4LbtUcGWmUtTBHmXnhSAn6F5vq34vLMu0linR5IsGXsCouuFw+17ng=", 0);

        int src = this.source;
        this.source |= FLAG_AIO_MSG;
        this.aioMsgResult = 2;
        this.aioMsgSsid = ssid;
        this.aioMsgFindLastTime = System.currentTimeMillis();
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "[" + uin + "] addContactInfoFromAIOMsg" +
                " mAioMsgResult:" + aioMsgResult +
                " mStrAioMsgCnnSsid:" + aioMsgSsid +
                " mAioMsgFindLastTime:" + aioMsgFindLastTime +
                " source:" + src + " ->" + this.source +
                " ALL:" + toString());
    }

    public void addServerInfo(QlinkJudgeResult judgeResult) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS4LbtUcGWmUtTBHmXnhSAn7vBKO6tdRZYxStXcALAAtyZYA5SCGz8XPGkFNf54Jd8g==", 0);

        // A null result is logged and dropped, leaving flags and fields as they were. This keeps
        // FLAG_SERVER from ever being set with a null serverJudgeResult.
        if (null == judgeResult) {
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.LEVEL, "[" + uin + "] addContactInfoFromServer param=null");
            return;
        }

        int src = this.source;
        this.source |= FLAG_SERVER;
        this.serverJudgeResult = judgeResult;
        this.serverFindLastTime = System.currentTimeMillis();
        this.serverInfoAgeing = false;
        // A new server result discards any AIO judge result. After this, getJudgeResultInfo,
        // getJudgeSsid and the Wi-Fi AP getters fall back to server data. addAioJudgeInfo does not
        // do the reverse, so an AIO judge result added later sits beside the server one.
        removeAioJudgeInfo();
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "[" + uin + "] addContactInfoFromServer" +
                " mServerResult:" + serverJudgeResult.toString() +
                " source:" + src + " ->" + this.source +
                " ALL:" + toString());
    }

    public void addAioJudgeInfo(QlinkJudgeResult judgeResult) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS4LbtUcGWmUtTBHmXnhSAn5Cb0Pn2zyoXPtu1p3aFcRr5KLBHptSdXPOymHw5nG+nw==", 0);

        // Null is rejected with an error log and no state change, keeping FLAG_AIO_JUDGE paired
        // with a non-null aioJudgeResult.
        if (null == judgeResult) {
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.LEVEL, "[" + uin + "] addContactInfoFromAioJudge param=null");
            return;
        }

        int src = this.source;
        this.source |= FLAG_AIO_JUDGE;
        this.aioJudgeResult = judgeResult;
        this.aioJudgeFindLastTime = System.currentTimeMillis();
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "[" + uin + "] addContactInfoFromAioJudge" +
                " mAioJudgeResult:" + aioJudgeResult.toString() +
                " source:" + src + " ->" + this.source +
                " ALL:" + toString());
    }

    public void removeNearbyInfo() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZSz0Qnqfh+bawKjsXLQWlj/nTpXKmJbURc2O+6meRnwBV", 0);

        // The new mask is computed first and the log built before assigning, so toString in the
        // log still shows the state being removed.
        int newSource = this.source & ~FLAG_NEARBY;
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "[" + uin + "] removeContactInfoFromNearby. " +
                "ALL:" + toString() + " source:" + this.source + " ->" + newSource);
        this.source = newSource;

        this.nearbyPeerIp = 0;
        this.nearbyPeerPort = 0;
        this.nearbyFindLastTime = 0L;
        this.apOwner = 0L;
        this.nearbyInfoAged = true;
    }

    public void removeAioMsgInfo() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZSz0Qnqfh+bawKjsXLQWlj/mllo5TFtlXpIZ2ufRG5Xpg", 0);

        int newSource = this.source & ~FLAG_AIO_MSG;
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "[" + uin + "] removeContactInfoFromAIOMsg. " +
                "ALL:" + toString() + " source:" + this.source + " ->" + newSource);
        this.source = newSource;

        // 7 matches what getAioMsgResult reports for a contact with no AIO message flag.
        this.aioMsgResult = 7;
        this.aioMsgPeerIp = 0;
        this.aioMsgPeerPort = 0;
        this.aioMsgSsid = null;
        this.aioMsgFindLastTime = 0L;
    }

    public void removeServerInfo() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZSz0Qnqfh+bawKjsXLQWlj/lVSSjuqe+IrMuIJsa4GQ7L", 0);

        int newSource = this.source & ~FLAG_SERVER;
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "[" + uin + "] removeContactInfoFromServer. " +
                "ALL:" + toString() + " source:" + this.source + " ->" + newSource);
        this.source = newSource;

        this.serverJudgeResult = null;
        this.serverFindLastTime = 0L;
        this.serverInfoAgeing = false;
    }

    public void removeAioJudgeInfo() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZSz0Qnqfh+bawKjsXLQWlj/mllo5TFtlXpLB5gzImKScNnivA/P4xVL0=", 0);

        int newSource = this.source & ~FLAG_AIO_JUDGE;
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "[" + uin + "] removeContactInfoFromAioJudge. " +
                "ALL:" + toString() + " source:" + this.source + " ->" + newSource);
        this.source = newSource;

        this.aioJudgeResult = null;
        this.aioJudgeFindLastTime = 0L;
    }

    public void startAgeServerInfo() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS7CcyMo+mS9m/9agF+yrp01UJHrfR01QCG6j+QNPh37JnivA/P4xVL0=", 0);

        // Has no effect unless a server result is held. Each call restarts the 120000 ms window,
        // which postpones aging.
        if (FLAG_SERVER == (this.source & FLAG_SERVER)) {
            this.serverInfoAgeing = true;
            // Restamping also makes the server entry the newest candidate in getJudgeResultInfo,
            // unless AIO info arrives later.
            this.serverFindLastTime = System.currentTimeMillis();
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "[" + uin + "] startAgeContactInfoFromServer. " +
                    "ALL:" + toString());
        }
    }

    /**
     * Builds one answer from all sources. Nearby, if flagged, gives a type-0 result with
     * nearbyInfoAged. The AIO message, AIO judge and server candidates compete by timestamp for
     * info2, and info2 then challenges nearby by apOwner and age. The result is never null.
     */
    public JudgeResultInfo getJudgeResultInfo() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS2bUjaDSNl4BIStZJxcOH/sFGU2Hew6NDg==", 0);
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "[" + uin + "] getJudgeResultInfo. " +
                "ALL:" + toString());

        JudgeResultInfo info = null;
        if (FLAG_NEARBY == (this.source & FLAG_NEARBY)) {
            QlinkJudgeResult result = new QlinkJudgeResult(0, null, 0, 0, 0, 0, 0, null);
            info = new JudgeResultInfo(result, this.nearbyInfoAged, 0);
        }

        // the most recently found of AIO message, AIO judge and server results wins
        long lastTime = 0L;
        JudgeResultInfo info2 = null;
        // The greater-than-0 test skips AIO message info whose timestamp was reset to 0 by
        // removeAioMsgInfo, while the aged marker 1 still passes.
        if (FLAG_AIO_MSG == (this.source & FLAG_AIO_MSG) && this.aioMsgFindLastTime > 0) {
            lastTime = this.aioMsgFindLastTime;
            QlinkJudgeResult result = new QlinkJudgeResult(this.aioMsgResult, this.aioMsgSsid, 0, 0, 0, 0, 0, null);
            info2 = new JudgeResultInfo(result, isAioMsgInfoAged(), 0);
        }

        if (FLAG_AIO_JUDGE == (this.source & FLAG_AIO_JUDGE) && this.aioJudgeFindLastTime > lastTime) {
            lastTime = this.aioJudgeFindLastTime;
            info2 = new JudgeResultInfo(this.aioJudgeResult, isAioJudgeInfoAged(), this.sameNetStateFromSvr);
        }

        if (FLAG_SERVER == (this.source & FLAG_SERVER) && this.serverFindLastTime > lastTime) {
            lastTime = this.serverFindLastTime;
            info2 = new JudgeResultInfo(this.serverJudgeResult, isServerInfoAged(), this.sameNetStateFromSvr);
        }

        // With an AP owner, nearby wins unless it is aged and info2 is fresh. For example, fresh
        // nearby and a fresh server result give nearby.
        if (0 != this.apOwner) {
            if (info.aged && null != info2 && !info2.aged) {
                info = info2;
            }
        } else {
            // Without an AP owner, a fresh nearby result gives way only to a fresh info2, and an
            // aged one gives way to any info2. For example, fresh nearby and a fresh server result
            // give the server result.
            if (null != info) {
                if (!info.aged) {
                    if (null != info2 && !info2.aged) {
                        info = info2;
                    }
                } else if (null != info2) {
                    info = info2;
                }
            } else {
                // With no source at all, callers still get a type-0 result marked aged and
                // same-net state 0.
                if (null == info2) {
                    QlinkJudgeResult result = new QlinkJudgeResult(0, null, 0, 0, 0, 0, 0, null);
                    info2 = new JudgeResultInfo(result, true, 0);
                }
                info = info2;
            }

        }

        return info;
    }

    /**
     * Chooses by flag order, not by time: AIO message, then AIO judge, then server. If the AIO
     * message flag is set only through addAioMsgInfo, the result is null even when a server SSID
     * exists.
     */
    public String getJudgeSsid() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS2bUjaDSNl4BwZ3mnIQTCUsuwhqtYI6VRw==", 0);
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "[" + uin + "] getJudgeSsid. " +
                "ALL:" + toString());
        String ssid = null;

        if (FLAG_AIO_MSG == (this.source & FLAG_AIO_MSG)) {
            ssid = this.aioMsgSsid;
        } else if (FLAG_AIO_JUDGE == (this.source & FLAG_AIO_JUDGE)) {
            ssid = this.aioJudgeResult.getSsid();
        } else if (FLAG_SERVER == (this.source & FLAG_SERVER)) {
            ssid = this.serverJudgeResult.getSsid();
        }

        return ssid;
    }

    public int getWifiApTimeout() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS9iNd+2nHFJOSjB8bLLuyFhgImlDd78jKg==", 0);
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "[" + uin + "] getWifiApTimeout. " +
                "ALL:" + toString());

        int timeout = 0;

        // Checks the stored objects rather than the flags; the remove methods null them, so this
        // follows the flags. Zero counts as unset. For example, an AIO judge value of 0 and a
        // server value of 30 give 30.
        if (null != aioJudgeResult && 0 != aioJudgeResult.getWifiApIdleTimeout()) {
            timeout = aioJudgeResult.getWifiApIdleTimeout();
        } else if (null != serverJudgeResult && 0 != serverJudgeResult.getWifiApIdleTimeout()) {
            timeout = serverJudgeResult.getWifiApIdleTimeout();
        }

        return timeout;
    }

    public int getWifiApInterval() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS9iNd+2nHFJOkDtRoVglGMb5MFr5mJ7quw==", 0);
        int waiting = 0;

        // Same fallback as getWifiApTimeout but reads the idle-waiting value; 0 when neither
        // result supplies one.
        if (null != aioJudgeResult && 0 != aioJudgeResult.getWifiApIdleWaiting()) {
            waiting = aioJudgeResult.getWifiApIdleWaiting();
        } else if (null != serverJudgeResult && 0 != serverJudgeResult.getWifiApIdleWaiting()) {
            waiting = serverJudgeResult.getWifiApIdleWaiting();
        }

        return waiting;
    }

    /**
     * Order of preference: fresh nearby address, then fresh AIO address, then aged nearby if
     * nonzero, then aged AIO, else 0. For example, with aged nearby 0 and an aged AIO address, the
     * AIO address is returned.
     */
    public int getPeerIp() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS8leKZd05gZFg8gUwEKgFi0=", 0);
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "[" + uin + "] getPeerIp. . " +
                "ALL:" + toString());

        int nbyPeerIp = 0;
        if (FLAG_NEARBY == (this.source & FLAG_NEARBY)) {
            if (!this.nearbyInfoAged) {
                return this.nearbyPeerIp;
            }
            nbyPeerIp = this.nearbyPeerIp;
        }

        int peerIp = 0;
        // Only AIO message info from addAioMsgInfo (result 0) carries an address. SSID-only info
        // (2) is skipped.
        if (FLAG_AIO_MSG == (this.source & FLAG_AIO_MSG) && 0 == this.aioMsgResult) {
            if (!isAioMsgInfoAged()) {
                return this.aioMsgPeerIp;
            }
            peerIp = this.aioMsgPeerIp;
        }

        return nbyPeerIp != 0 ? nbyPeerIp : (peerIp != 0 ? peerIp : 0);
    }

    /**
     * Mirrors getPeerIp field for field, so the port always comes from the same source as the
     * address getPeerIp would pick.
     */
    public short getPeerPort() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS8leKZd05gZFj8HnxuQfAUY=", 0);
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "[" + uin + "] getPeerPort. " +
                "ALL:" + toString());

        short nbyPeerPort = 0;
        if (FLAG_NEARBY == (this.source & FLAG_NEARBY)) {
            if (!this.nearbyInfoAged) {
                return this.nearbyPeerPort;
            }
            nbyPeerPort = this.nearbyPeerPort;
        }

        short aioPeerPort = 0;
        if (FLAG_AIO_MSG == (this.source & FLAG_AIO_MSG) && 0 == this.aioMsgResult) {
            if (!isAioMsgInfoAged()) {
                return this.aioMsgPeerPort;
            }
            aioPeerPort = this.aioMsgPeerPort;
        }

        return nbyPeerPort != 0 ? nbyPeerPort : (aioPeerPort != 0 ? aioPeerPort : 0);
    }

    public boolean isNearbyInfoAged() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS9ktI3TLRDUdp2Lo8AJKdzOeK8D8/jFUvQ==", 0);
        return this.nearbyInfoAged;
    }

    public boolean isAioMsgInfoAged() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZSxC7UnbmkXLd1mP8YYuoNsh1stW+1y7RQw==", 0);
        // Reports aged when the flag is clear. A warning is logged on every call that finds the
        // info aged.
        boolean aioMsgInfoIsAged = true;
        if (FLAG_AIO_MSG == (this.source & FLAG_AIO_MSG)) {
            long curTime = System.currentTimeMillis();
            // 0x1D4C0 is 120000 ms, two minutes since the last find. The aged marker 1 and the
            // cleared value 0 both exceed it.
            aioMsgInfoIsAged = curTime - this.aioMsgFindLastTime > 0x1D4C0;
            if (aioMsgInfoIsAged)
                QlinkAppUtil.Log.warn(TAG, QlinkAppUtil.Log.LEVEL, "[" + uin + "] aioMsgInfoIsAged");
        }
        return aioMsgInfoIsAged;
    }

    public boolean isAioJudgeInfoAged() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS4z1+LAR3pO9Iybrv7eBGXnWyKABjC1Tfg==", 0);
        boolean aioJudgeInfoIsAged = true;
        if (FLAG_AIO_JUDGE == (this.source & FLAG_AIO_JUDGE)) {
            long curTime = System.currentTimeMillis();
            aioJudgeInfoIsAged = curTime - this.aioJudgeFindLastTime > 0x1D4C0;
            if (aioJudgeInfoIsAged)
                QlinkAppUtil.Log.warn(TAG, QlinkAppUtil.Log.LEVEL, "[" + uin + "] aioJudgeInfoIsAged");
        }
        return aioJudgeInfoIsAged;
    }

    /**
     * Unlike the AIO checks, a held server result stays fresh indefinitely until
     * startAgeServerInfo sets serverInfoAgeing. Only 120000 ms after that does it report aged, and
     * it reports aged when no server result is held.
     */
    public boolean isServerInfoAged() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZSyJvz0BTGBfw1mP8YYuoNsh1stW+1y7RQw==", 0);
        boolean serverInfoIsAged = true;
        if (FLAG_SERVER == (this.source & FLAG_SERVER)) {
            long curTime = System.currentTimeMillis();
            serverInfoIsAged = (this.serverInfoAgeing && curTime - this.serverFindLastTime > 0x1D4C0);
            if (serverInfoIsAged)
                QlinkAppUtil.Log.warn(TAG, QlinkAppUtil.Log.LEVEL, "[" + uin + "] serverInfoIsAged");
        }

        return serverInfoIsAged;
    }

    /**
     * Any int is stored unchecked. It takes effect on the next getJudgeResultInfo call that picks
     * an AIO judge or server candidate.
     */
    public void setSameNetStateFromSvr(int state) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS+fQUQ2goB0Oc2HzmrQcinsJ0R5khi2sn8P+sF54ZEwg", 0);
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "[" + uin + "] setSameNetStateFromSvr:" + this.sameNetStateFromSvr + "->" + state);
        this.sameNetStateFromSvr = state;
    }

    /**
     * Called inside the log lines of most mutators. It omits aioMsgSsid, apOwner and the profiles,
     * and appends the current time so logged timestamps can be compared with it.
     */
    @Override
    public String toString() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZS/suLWmNc8xP+TBa+Zie6rs=", 0);
        StringBuilder sb = new StringBuilder();

        sb.append("{");
        sb.append("source:").append(this.source);
        sb.append(" mUin:").append(this.uin);

        sb.append(" mAioMsgResult:").append(this.aioMsgResult);
        sb.append(" mAioMsgPeerIp:").append(QlinkNetworkUtil.intToIp(this.aioMsgPeerIp));
        sb.append(" mAioMsgPeerPort:").append(this.aioMsgPeerPort);
        sb.append(" mAioMsgFindLastTime:").append(this.aioMsgFindLastTime);

        sb.append(" mNbyPeerIp:").append(QlinkNetworkUtil.intToIp(this.nearbyPeerIp));
        sb.append(" mNbyPeerPort:").append(this.nearbyPeerPort);
        sb.append(" mNbyFindLastTime:").append(this.nearbyFindLastTime);
        sb.append(" mNbyInfoAged:").append(this.nearbyInfoAged);

        sb.append("mServerJudgeResult={").append(this.serverJudgeResult != null ? this.serverJudgeResult.toString() : "null").append("}");
        sb.append(" mServerFindLastTime:").append(this.serverFindLastTime);
        sb.append(" mServerInfoAgeing:").append(this.serverInfoAgeing);

        sb.append(" mAioJudgeResult={").append(this.aioJudgeResult != null ? this.aioJudgeResult.toString() : "null").append("}");
        sb.append(" mAioJudgeFindLastTime:").append(this.aioJudgeFindLastTime);
        sb.append(" curTime:").append(System.currentTimeMillis());
        sb.append("}");

        return sb.toString();
    }

    /**
     * Snapshot returned by getJudgeResultInfo. aged is package-visible because getJudgeResultInfo
     * reads it directly when choosing between candidates.
     */
    public static class JudgeResultInfo {
        private QlinkJudgeResult judgeResult;
        boolean aged;                   // 结果是否失效
        private int sameNetState;         // 是否同一局域网（服务器的判断结果）

        /**
         * Stores the references as given. Later changes to the contact do not touch an existing
         * JudgeResultInfo, though the QlinkJudgeResult object itself is shared.
         */
        public JudgeResultInfo(QlinkJudgeResult judgeResult, boolean aged, int sameNetState) {
            this.judgeResult = judgeResult;
            this.aged = aged;
            this.sameNetState = sameNetState;
        }

        public QlinkJudgeResult getJudgeResult() {
            CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZSyyxXXN1h7SnZYA5SCGz8XMsug0zhle8T+2DVt3j0C8YHCwb9hZXXSQ=", 0);
            return this.judgeResult;
        }

        public boolean isAged() {
            CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZSyyxXXN1h7SnZYA5SCGz8XMsug0zhle8T+ChCYeEL+x5LsIarWCOlUc=", 0);
            return this.aged;
        }

        public int getSameNetState() {
            CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlirW0P714DZSyyxXXN1h7SnZYA5SCGz8XMsug0zhle8T6QqD9c29Sp3p1b5NZlCqI+F/I83rRACAy7CGq1gjpVH", 0);
            return this.sameNetState;
        }
    }

}
