/*
 * Records a session id and a timestamp for the owning contact manager; the mutable state field
 * starts at 7 for every new instance.
 */
package unnamed;

import com.tencent.qlink.core.contactmgr.QlinkContactMgr;

public class RequestInfo
{
    final QlinkContactMgr contactMgr;
    public int sessionId;
    public int state;
    public long timestamp;

    public RequestInfo(QlinkContactMgr contactMgr, int sessionId, long timestamp)
    {
        this.contactMgr = contactMgr;
        this.sessionId = sessionId;
        this.state = 7;
        this.timestamp = timestamp;
    }


}
