/*
 * Runnable that captures a session id, a type, an offset, a length, a timestamp and two byte
 * arrays. On run, it writes a fixed log entry and passes all seven to the signal manager's
 * onPushMsg in the order they were given.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.engine.QlinkEngine;

public class SendDataChunkTask implements Runnable {
    final QlinkEngine engine;
    final long sessionId;
    final int type;
    final long offset;
    final long length;
    final long timestamp;
    final byte[] header;
    final byte[] payload;

    public SendDataChunkTask(QlinkEngine engine, long sessionId, int type, long offset, long length, long timestamp, byte[] header, byte[] payload) {
        this.engine = engine;
        this.sessionId = sessionId;
        this.type = type;
        this.offset = offset;
        this.length = length;
        this.timestamp = timestamp;
        this.header = header;
        this.payload = payload;
    }

    @Override
    public void run() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh0tqaXKd1LyXkS0P+FSQ2SBLI/7HkfH6G/03/ou55/sG37hwWSQrfUcknYMpwFtOInCaEhf+MsFzfh3GR2XhHASZ0UW2nIm2kYbA0d3OWg6sRZ1EZe6zmxjMUbHKrspFDQ==", 0);
        // The argument order must match onPushMsg's parameters. Offset, length and timestamp are
        // all long, so swapping any two would still compile but would deliver wrong values. Both
        // arrays are passed by reference as stored.
        QlinkEngine.getAppInterface(engine).getSignalMgr().onPushMsg(sessionId, type, offset, length, timestamp, header, payload);

    }
}
