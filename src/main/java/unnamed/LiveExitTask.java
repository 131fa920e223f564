/*
 * Timer task that, when it fires, logs a warning and asks the live manager's app interface to
 * schedule the process exit. It checks nothing first, so once it runs the exit is always
 * requested.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.app.QlinkLiveManager;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.TimerTask;

public class LiveExitTask extends TimerTask {
    final QlinkLiveManager manager;

    public LiveExitTask(QlinkLiveManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3kEugHmYEwuAU12R8n7dBFHbkbLPhyC5SfuhwIwD1fw04HSQcz2m0uDko5DhuaU2kqUTMICDORbTXhYYmmvccKg0vQKZTNp9No=",
                0);
        QlinkAppUtil.Log.warning("QlinkLiveManager", QlinkAppUtil.Log.DEFAULT_LEVEL, "exit process");
        QlinkLiveManager.getAppInterface(manager).scheduleExit();
    }
}
