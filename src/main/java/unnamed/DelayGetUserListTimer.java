/*
 * Timer task that re-requests the user list from the contact manager, but only while the engine is
 * in its desired mode and the network is connected. Before the request, it prepares the manager
 * and swaps the data center's session id for a newly generated one, logging both values.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.contactmgr.QlinkContactMgr;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.util.QlinkAppUtil.Log;
import com.tencent.qlink.util.QlinkUtil;

import java.util.TimerTask;

public class DelayGetUserListTimer extends TimerTask
{
    final QlinkContactMgr contactMgr;
    public DelayGetUserListTimer(QlinkContactMgr ref)
    {
        this.contactMgr = ref;
    }

    @Override
    public void run()
    {
        CrowdLogCat.getInstance().logForComponent(this,"+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7uZCxueKjkYn8P95FuZ3IjBx8l3MbGt7jfNFRUhlH2SbgaJEMFPlju9G1qah2SpysQXrC5fHwopGM+4oEreHNvowbhgnIfkI18oHQHF79ZuFUTe9vRf0mJ7LsIarWCOlUc=",0);
        // Both conditions must hold; otherwise the run does nothing and no new session id is
        // issued.
        if (QlinkContactMgr.getAppInterface(contactMgr).getEngine().isDesiredMode() == true && QlinkNetworkUtil.isNetworkConnected())
        {
            Log.info("QlinkContactMgr", Log.DEFAULT_LEVEL, "DelayGetUsrLstOnNetChangedTimer run. netWorkIsConnected. goto getUserList");
            QlinkContactMgr.prepareGetUserList(contactMgr);

            int sessionId = QlinkContactMgr.getAppInterface(contactMgr).getDataCenter().getSessionId();

            // The new session id replaces the old one before getUserList runs, so the request goes
            // out under the new id.
            int sessionId1 = QlinkUtil.newSessionId();
            Log.info("QlinkContactMgr", Log.DEFAULT_LEVEL, "DelayGetUsrLstOnNetChangedTimer getUserList. change sessionid:" + sessionId + " -> " + sessionId1);
            QlinkContactMgr.getAppInterface(contactMgr).getDataCenter().setSessionId(sessionId1);

            QlinkContactMgr.getUserList(contactMgr);
        }
    }
}
