/*
 * Runnable that, when run, writes a fixed log entry and then calls searchContactsActive on the
 * contact manager reached through the engine's app interface.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.engine.QlinkEngine;

public class EngineResumeTask implements Runnable {
    final QlinkEngine engine;


    public EngineResumeTask(QlinkEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh+MzshzS15ZD8txlfHmKdfaBxvlb7JeDxicDDuUhPHoT0p6UmOXuCENnf3VHnCVqEeAIgrT1vsqhg3eTIPj2nCM=", 0);
        QlinkEngine.getAppInterface(engine).getContactMgr().searchContactsActive();
    }
}
