/*
 * Runs one tick of the nearby hello timer for a QlinkNbyContactDetector. Each run starts a hello
 * round, then sends hellos, and stops the timer itself once sending reports false. The task
 * touches only the detector it was built with.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.contactmgr.QlinkNbyContactDetector;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.TimerTask;

public class HelloTimerTask extends TimerTask {
    final QlinkNbyContactDetector detector;

    public HelloTimerTask(QlinkNbyContactDetector detector){
        this.detector = detector;
    }

    @Override
    public void run() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Hn1iX8maCTSrppweLdImQi7DYoXY0edUXlZmlyZCixqGljGvZveFrhpQOzSYhWGWiaGV/ufK8BpTj0WgyBzQuUt4wbcn8H0Xq5aUVRxw0ZT5CpO9qdJW36tjJh08Gu2f9rh5L0UVfGrVbhTAD4NjxRACHN6Enyg/L7o0gAxkrFUnivA/P4xVL0=", 0);
        QlinkAppUtil.Log.info("QlinkNbyContactDetector", QlinkAppUtil.Log.DEFAULT_FLAG, "NbyContactsHelloTimer running...");

        QlinkNbyContactDetector.runHelloRound(detector);
        if(!QlinkNbyContactDetector.runSendNbyHellos(detector)){
            // The stop is requested from inside run, so the round and the send attempt of this
            // tick have already happened and no later tick follows.
            QlinkNbyContactDetector.runStopHelloTimer(detector);
        }
    }
}
