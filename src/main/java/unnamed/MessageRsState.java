/*
 * Pairs a QlinkMessageRsBase with a mutable attempt counter and a short status, both starting at
 * 0.
 */
package unnamed;

import com.tencent.qlink.core.messagemgr.QlinkMessageRsBase;

public class MessageRsState {
    public MessageRsState(QlinkMessageRsBase msg) {
        this.base = msg;
        this.attempts = 0;
        this.status = 0;
    }
    final QlinkMessageRsBase base;
    public int attempts;
    public short status;
}
