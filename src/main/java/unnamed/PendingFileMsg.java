/*
 * Holds one queued incoming file: the receiver, the sender's ip, port and uin, the fromNby flag, a
 * single-file info and a timestamp. The receiver's pending map stores it keyed by fileSessionId.
 */
package unnamed;

import com.tencent.qlink.core.messagemgr.QlinkMessageReceiver;
import com.tencent.qlink.data.QlinkSendNbyFileInfo;

public class PendingFileMsg {
    public PendingFileMsg(QlinkMessageReceiver receiver, int fromIp, short fromPort, long fromUin, boolean fromNby, QlinkSendNbyFileInfo sfileInfo, long msgTime) {
        this.receiver = receiver;
        this.ip = fromIp;
        this.port = fromPort;
        this.uin = fromUin;
        this.fileInfo = sfileInfo;
        // In FileMsgReceiveCallback, msgTime receives the request's timestamp argument, not
        // sfileInfo.msgTime.
        this.timestamp = msgTime;
        this.fromNby = fromNby;
    }

    final QlinkMessageReceiver receiver;

    public int ip;
    public short port;
    public long uin;
    public QlinkSendNbyFileInfo fileInfo;
    public long timestamp;
    public boolean fromNby;
}
