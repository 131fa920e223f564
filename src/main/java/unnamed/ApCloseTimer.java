/*
 * Timer task that, when it fires, marks the manager's access point as not created, has the network
 * manager free the network, and then stops the manager's timer.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.messagemgr.QlinkMessageMgr;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.TimerTask;

public class ApCloseTimer extends TimerTask {
    final QlinkMessageMgr mgr;

    public ApCloseTimer(QlinkMessageMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void run() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lSPrqYvxpK/KxaDCucWM8zhcOs3dj0lhg1Uq/e4mT7YTZNhT4VjRdVq41acFgUMfy0FurMEDTfq7S9AplM2n02g==",
                0);
        QlinkAppUtil.Log.info("QlinkMessageMgr", QlinkAppUtil.Log.DEFAULT_MODE, " ApCloseTimer runing...");
        QlinkMessageMgr.setApCreated(this.mgr, false);
        QlinkMessageMgr.getAppInterface(this.mgr).getNetworkMgr().freeNetwork();
        // Stopping the timer comes last, after the network has been released.
        QlinkMessageMgr.stopTimerOf(this.mgr);
    }
}
