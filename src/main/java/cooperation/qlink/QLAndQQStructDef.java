/*
 * Serializable records passed between the app and Qlink, in bundles under fixed keys and as call
 * arguments. They are plain public-field classes. Records that nest a FileInfo create an empty one
 * up front, so callers can fill its fields without a null check. The report classes take their
 * values through a constructor.
 */
package cooperation.qlink;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The records that the app and Qlink hand each other, in bundles and as call arguments.
 */
public class QLAndQQStructDef {

    /** A file as both sides describe it. */
    public static class FileInfo implements Serializable {
        public String fileName;
        public long fileSize;
        public String url;
        public String fileMd5;
        public String thumbMd5;
        public String thumbUrl;
        public String thumPath;
        /**
         * Session id that the app copies into QQ2QlRecvFileInfo.sessionid when it asks Qlink to
         * receive the file.
         */
        public long fileSessionId;
        public int fileTimeout;
    }

    /** A file the app asks Qlink to send. */
    public static class QQ2QlSendFileInfo implements Serializable {
        public long sessionid;
        public String filePath;
        public long fileSize;
        public long msgtime;
        public int msgseq;
        public long msguid;
    }

    public static class QQ2QlSendFileInfos implements Serializable {
        /**
         * Starts empty so senders can append without creating the list; as a raw List, its entries
         * come back as Object and are cast on reading.
         */
        public List infos = new ArrayList();
    }

    /** A file offer that the app tells Qlink to receive, and where the sender is. */
    public static class QQ2QlRecvFileInfo implements Serializable {
        public long sessionid;
        /**
         * QQProxyForQlink replaces this with the offer's own FileInfo, so the default instance is
         * then dropped.
         */
        public FileInfo fileinfo = new FileInfo();
        /**
         * Copied unchanged from the matching Ql2QQRecvFileInfo fields.
         */
        public int peerIp;
        /**
         * A Java short, so a port above 32767 is held as a negative value; masking with 0xFFFF
         * recovers the unsigned port.
         */
        public short peerPort;
        public String ssid;
        public int source;
        public int connApTimeout;
        public boolean forceConnAp;
        public String preSharedKey;
    }

    /** A message record the app passes on; Qlink only logs it. */
    public static class QQ2QlMsgRecord implements Serializable {
    }

    /** What the app needs beside its answer whether a file message is new. */
    public static class QQ2QlNeedDataOfMsg implements Serializable {
        /**
         * Filled from the event's uin, and the nickname comes from the app runtime's lookup for
         * that uin.
         */
        public String strUin;
        public String strNick;
    }

    /** A received file offer that Qlink hands to the app. */
    public static class Ql2QQRecvFileInfo implements Serializable {
        public int errCode;
        /**
         * When true, QQProxyForQlink sends no receive command for this offer.
         */
        public boolean failed;
        public String filename;
        public long filesize;
        /**
         * Its fileSessionId becomes the session id of the receive request that the app sends back.
         */
        public FileInfo fileinfo = new FileInfo();
        public int peerIp;
        public short peerPort;
        public String ssid;
        public int source;
        public String preSharedKey;
        public boolean isLastMsg;
        public int connApTimeout;
        public boolean forceConnAp;
    }

    /** The peers of a transfer and their abilities in brief, for the app's records. */
    public static class Ql2QQExtraTransInfo implements Serializable {
        public long uin;
        public String selfAbility;
        public String peerAbility;
        public int app;

        /**
         * Takes every field in one call; unlike the plain records, this class has no no-argument
         * constructor.
         */
        public Ql2QQExtraTransInfo(long uin, String selfAbility, String peerAbility, int app) {
            this.uin = uin;
            this.selfAbility = selfAbility;
            this.peerAbility = peerAbility;
            this.app = app;
        }

        @Override
        public String toString() {
            // Builds one log line. A null ability prints as the word null; for example uin 5 and
            // app 2 give "uin:5 self:null peer:x app:2".
            return "uin:" + uin + " self:" + selfAbility + " peer:" + peerAbility + " app:" + app;
        }
    }

    /** How sending one file ended. */
    public static class QQ2QlSendFileResultInfo implements Serializable {
        public boolean success;
        public int errCode;
        /**
         * Stays null unless set, while fileinfo starts as an empty FileInfo.
         */
        public Ql2QQExtraTransInfo etinfo;
        public FileInfo fileinfo = new FileInfo();
    }

    /** Report of a received file: start or end, result, channel, file and the two uins. */
    public static class ReportNbFileFileRecvInfo implements Serializable {
        public boolean start;
        public int result;
        public int channel;
        public long fileSize;
        public String fileName;
        public long costTime;
        public long transTime;
        public long speed;
        public String errMsg;
        public int retryCount;
        /**
         * A string here, unlike the long session ids of the file records.
         */
        public String sessionid;
        public String uin;
        public String peerUin;
        public String extra;

        /**
         * Copies each argument into the field of the same name, in declaration order.
         */
        public ReportNbFileFileRecvInfo(boolean start, int result, int channel, long fileSize, String fileName,
                long costTime, long transTime, long speed, String errMsg, int retryCount, String sessionid,
                String uin, String peerUin, String extra) {
            this.start = start;
            this.result = result;
            this.channel = channel;
            this.fileSize = fileSize;
            this.fileName = fileName;
            this.costTime = costTime;
            this.transTime = transTime;
            this.speed = speed;
            this.errMsg = errMsg;
            this.retryCount = retryCount;
            this.sessionid = sessionid;
            this.uin = uin;
            this.peerUin = peerUin;
            this.extra = extra;
        }
    }

    /**
     * Report of a contact search: stage (0 whole session, 1 server, 2 nearby), result code, the
     * session, the result type and message, and the counts found.
     */
    public static class ReportNbFileContactScanInfo implements Serializable {
        public boolean success;
        public int stage;
        public int code;
        public int sessionId;
        public int resultType;
        public String msg;
        public int total;
        /**
         * Always five entries in argument order, so counts[0] is count1 and counts[4] is count5.
         */
        public int[] counts;

        public ReportNbFileContactScanInfo(boolean success, int stage, int code, int sessionId, int resultType, String msg,
                int total, int count1, int count2, int count3, int count4, int count5, Object unused) {
            this.success = success;
            this.stage = stage;
            this.code = code;
            this.sessionId = sessionId;
            this.resultType = resultType;
            this.msg = msg;
            this.total = total;
            // A new array per report, so one report's counts never alias another's.
            this.counts = new int[] {count1, count2, count3, count4, count5};
        }
    }

    /** Report of a judge: done or not, error code, result, message and source (0 to 2). */
    public static class ReportNbFileContactArbitrateInfo implements Serializable {
        public boolean success;
        public int errCode;
        public int result;
        public String errMsg;
        public int source;

        /**
         * Stores the values as given; source is not checked against the 0 to 2 range.
         */
        public ReportNbFileContactArbitrateInfo(boolean success, int errCode, int result, String errMsg, int source, Object unused) {
            this.success = success;
            this.errCode = errCode;
            this.result = result;
            this.errMsg = errMsg;
            this.source = source;
        }
    }

    /** Report of a same-network check with a contact. */
    public static class ReportNbFileChannelDetect implements Serializable {
        public boolean sameNet;
        public int role;
        public String uin;

        public ReportNbFileChannelDetect(boolean sameNet, int role, String uin, Object unused) {
            this.sameNet = sameNet;
            this.role = role;
            this.uin = uin;
        }
    }
}
