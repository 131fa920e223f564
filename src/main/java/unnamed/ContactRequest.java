/*
 * Pairs a contact id and a timestamp with the owning contact manager; the constructor sets all
 * three.
 */
package unnamed;

import com.tencent.qlink.core.contactmgr.QlinkContactMgr;

public class ContactRequest
{
    final QlinkContactMgr contactMgr;
    public String contactId;
    public long timestamp;

    public ContactRequest(QlinkContactMgr contactMgr, String id, long timestamp)
    {
        this.contactMgr = contactMgr;
        this.contactId = id;
        this.timestamp = timestamp;
    }


};
