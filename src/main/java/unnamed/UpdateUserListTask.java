/*
 * Timer task that refreshes the user list while the engine is in desired mode. With a network
 * connection it asks the contact manager to get the user list; without one it clears search state
 * in the data center. In both of those cases it then clears the update-user-list pending flag;
 * outside desired mode it only logs.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.contactmgr.QlinkContactMgr;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.TimerTask;

public class UpdateUserListTask extends TimerTask {
    final QlinkContactMgr contactMgr;

    public UpdateUserListTask(QlinkContactMgr qlinkContactMgr) {
        this.contactMgr = qlinkContactMgr;
    }

    @Override
    public void run() {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tTUI1uf4YT5si2PHYYetp6nDudfBmJAA79IuVGBAd9m6yKgKum5EMzcu15Vf6pGzKuWlFUccNGU/GuT9zZ29IpBkcJkiPPwRc=",
                0);
        if (!QlinkContactMgr.getAppInterface(contactMgr).getEngine().isDesiredMode()) {
            QlinkAppUtil.Log.debug("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "updateUserListTimer run. is not DesiredMode!!!");
        } else {
            if (QlinkNetworkUtil.isNetworkConnected()) {
                QlinkAppUtil.Log.info("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "updateUserListTimer run. goto getUserList...");
                QlinkContactMgr.getUserList(contactMgr);
            } else {
                QlinkAppUtil.Log.info("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "updateUserListTimer run but no network. clearDesiredContactList...");
                // Called with all three flags true, so every kind of search state it covers is
                // cleared at once.
                QlinkContactMgr.getAppInterface(contactMgr).getDataCenter().clearSearchState(true, true, true);
            }
            // The flag is cleared only after a fetch or a clear was attempted, so a run outside
            // desired mode leaves the pending flag as it was.
            QlinkContactMgr.setUpdateUserListPending(contactMgr, false);
        }
    }
}
