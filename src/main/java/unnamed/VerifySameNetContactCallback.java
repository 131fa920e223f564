/*
 * Handles the outcome of checking whether a contact shares the local network. A same-network
 * result adds nearby info to the contact, creating the contact and storing it in the data center
 * if it is missing. Otherwise, a known contact whose extra info reports Wi-Fi hosting gets a judge
 * result through addServerInfo or addAioJudgeInfo; any other known contact gets same-net state 2.
 * If a net-info request for the uin is pending, it is removed and the UI is notified; a detection
 * report is always sent.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.contactmgr.QlinkContactMgr;
import com.tencent.qlink.core.contactmgr.QlinkNbyContactDetector$IVerifySameNetContactCallBack;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.data.QlinkJudgeResult;
import com.tencent.qlink.util.QlinkAppUtil.Log;
import com.tencent.qlink.util.QlinkUIUtil;
import com.tencent.qlink.util.QlinkUtil;

import cooperation.qlink.QLAndQQStructDef;

public class VerifySameNetContactCallback implements QlinkNbyContactDetector$IVerifySameNetContactCallBack
{
    final QlinkContactMgr contactMgr;
    public VerifySameNetContactCallback(QlinkContactMgr ref)
    {
        this.contactMgr = ref;
    }

    @Override
    public void onVerifyResult(boolean isSameNet, String uin, int port, short version, long coordinattorId)
    {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7uhGVwWyrQQ1XLtwo/HBv39NfZCFdYKT5PiqYpyiig3VckFKKkd08hNGKS2MxLaM/KumnB4t0iZCLsNihdjR51RoRlcFsq0ENVy7cKPxwb9/d+NJHF/5FJ3b8AvVCFcvtQJsa/7hY/X2oVXE4RmieET/GcJrVQi+SlqbgmZ0EQ2CHqHVzAgz3r/QnoXVkIwmGgb/H4rm7Pq4b10D8SpbCwZCouuFw+17ng=",0);
        // bRet becomes 1 only in the different-network Wi-Fi-host case; it later picks which UI
        // notice is sent.
        int bRet = 0;
        QlinkContact contact = QlinkContactMgr.getAppInterface(contactMgr).getDataCenter().getContact(uin);

        if (isSameNet)
        {
            if (null == contact)
            {
                Log.debug("QlinkContactMgr", Log.DEFAULT_LEVEL, "onVerifySameNetContact:" + uin + " is not exist. add it");
                contact = new QlinkContact(uin);
                // A new contact passes 0 as the last argument, where an existing contact passes
                // its AP owner.
                contactMgr.addContactNearbyInfo(contact, port, version, 0);
                QlinkContactMgr.getAppInterface(contactMgr).getDataCenter().addContact(contact);
            }
            else
            {
                contactMgr.addContactNearbyInfo(contact, port, version, contact.getApOwner());
            }

            contact.setSameNetStateFromSvr(0);
            bRet = 0;
        }
        else
        {
            // An unknown contact on a different network stays absent; no contact is created.
            if (null != contact)
            {
                if( (null != contact.getUsrExtraInfo()) && (1 == contact.getUsrExtraInfo().getAbility().getWifiHost() ))
                {
                    bRet = 1;
                    contact.setSameNetStateFromSvr(0);
                    // A coordinator id of 0 sends the result through addServerInfo and any other
                    // value through addAioJudgeInfo, with identical judge result values.
                    if(0 == coordinattorId)
                    {
                        contact.addServerInfo(new QlinkJudgeResult(1, null, 90,  120,  1, 0, 0, null) );
                    }
                    else
                    {
                        contact.addAioJudgeInfo(new QlinkJudgeResult(1, null, 90,  120,  1, 0, 0, null));
                    }
                }
                else
                {
                    bRet = 0;
                    contact.setSameNetStateFromSvr(2);
                }

            }
        }
        // The UI is notified only when a net-info request for this uin was pending; that request
        // is removed before the notice.
        if (null != QlinkContactMgr.findNetInfoRequest(contactMgr, uin))
        {
            QlinkContactMgr.removeNetInfoRequest(contactMgr, uin);
            Log.info("QlinkContactMgr", Log.DEFAULT_LEVEL, "onVerifySameNetContact. notify judge result. contact:"+uin);

            if (isSameNet)
            {
                QlinkContactMgr.getAppInterface(contactMgr).getEngine().notifyUi(2, new Object[]{uin, Boolean.valueOf(true), Integer.valueOf(0), null, Integer.valueOf(0), null});
            }
            else
            {
                // Example: a different network with a Wi-Fi-host contact gives bRet 1, so the UI
                // gets true with code 1; otherwise it gets false, code 1000 and a network tip.
                if (0 == bRet)
                {
                    QlinkContactMgr.getAppInterface(contactMgr).getEngine().notifyUi(2, new Object[]{uin, Boolean.valueOf(false), Integer.valueOf(1000), null, Integer.valueOf(0), QlinkUIUtil.getNetworkTip(QlinkContactMgr.getAppInterface(contactMgr).getApplication())});
                }
                else
                {
                    QlinkContactMgr.getAppInterface(contactMgr).getEngine().notifyUi(2, new Object[]{uin, Boolean.valueOf(true), Integer.valueOf(1), null, Integer.valueOf(0), null});
                }
            }
        }

        // Any nonzero coordinator id reports as 1 and zero as 0; the report is sent whether or not
        // a request was pending.
        boolean isCoordinator = 0 != coordinattorId;
        QlinkUtil.report(new QLAndQQStructDef.ReportNbFileChannelDetect(isSameNet, isCoordinator ? 1 : 0, uin, null));

    }
}
