/*
 * Bundles what is known about one found user into a record whose fields never change after
 * construction. It holds the uin as a String, the profile, the server's view, the judge result,
 * the extra info and the AP owner as a long. Every reference is stored as given and may be null;
 * toString then prints null inside the braces. The nested SpecialSvrUsrProfile keeps the peer
 * address the server reported, plus its tip.
 */
package com.tencent.qlink.data;

/**
 * A user found by Qlink: profile, the server's view of the user, the judge result, the user's
 * abilities and the uin of the AP owner the user is on (0 when none).
 */
public class QlinkUsrProfileEx {
    /**
     * Kept as text, while the AP owner here and the uins in NbytransMsg are numbers, so
     * comparisons between them need a conversion.
     */
    private final String uin;
    private final QlinkUsrProfile profile;
    private final SpecialSvrUsrProfile specialSvrProfile;
    private final QlinkJudgeResult judgeResult;
    private final QlinkUsrExtraInfo extraInfo;
    private final long apOwner;

    public QlinkUsrProfileEx(String uin, QlinkUsrProfile profile, SpecialSvrUsrProfile specialSvrProfile,
            QlinkJudgeResult judgeResult, QlinkUsrExtraInfo extraInfo, long apOwner) {
        this.uin = uin;
        this.profile = profile;
        this.specialSvrProfile = specialSvrProfile;
        this.judgeResult = judgeResult;
        this.extraInfo = extraInfo;
        this.apOwner = apOwner;
    }

    public String getUin() {
        return uin;
    }

    public QlinkUsrProfile getProfile() {
        return profile;
    }

    public SpecialSvrUsrProfile getSpecialSvrProfile() {
        return specialSvrProfile;
    }

    public QlinkJudgeResult getJudgeResult() {
        return judgeResult;
    }

    public QlinkUsrExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public long getApOwner() {
        return apOwner;
    }

    @Override
    public String toString() {
        return "uin:" + uin + " profile:{" + profile + "} svr:{" + specialSvrProfile + "} judge:{" + judgeResult
                + "} extra:{" + extraInfo + "} apOwner:" + apOwner;
    }

    /** The address at which the server saw the user, and the server's tip. */
    public static class SpecialSvrUsrProfile {
        private final int peerIp;
        private final short peerPort;
        /**
         * Has no getter; outside this class only its length shows, through toString.
         */
        private final byte[] tip;

        public SpecialSvrUsrProfile(int peerIp, short peerPort, byte[] tip) {
            this.peerIp = peerIp;
            this.peerPort = peerPort;
            this.tip = tip;
        }

        public int getPeerIp() {
            return peerIp;
        }

        public short getPeerPort() {
            return peerPort;
        }

        @Override
        public String toString() {
            // A null tip prints as 0 bytes, so toString works whether or not the server sent a
            // tip.
            return "peerIp:" + peerIp + " peerPort:" + peerPort + " tip:" + (tip == null ? 0 : tip.length) + " bytes";
        }
    }
}
