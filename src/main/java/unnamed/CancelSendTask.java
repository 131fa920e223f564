package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.engine.QlinkEngine;

/**
 * Takes the unreceived files of the given uin through the message manager (it hands them to the
 * app). The uin is fixed at construction.
 */
public class CancelSendTask implements Runnable {
    final QlinkEngine engine;
    final String uin;

    public CancelSendTask(QlinkEngine engine, String uin) {
        this.engine = engine;
        this.uin = uin;
    }

    @Override
    public void run() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7GhzHKOc8HKaJBvd2R/q3aGNiHCBTVWuD9tCAC+ozgzFfWbbBZYYu4F2FKblQ/cN7GhzWtA1uiLPZ964b65BtmphlT8Jih/BYrXQ==", 0);
        QlinkEngine.getAppInterface(engine).getMessageMgr().acceptFile(uin);
    }
}
