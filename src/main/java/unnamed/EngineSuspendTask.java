/*
 * Runnable that, when run, writes a fixed log entry and then calls exitNby on the contact manager
 * reached through the engine's app interface.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.engine.QlinkEngine;

public class EngineSuspendTask implements Runnable {
    final QlinkEngine engine;

    public EngineSuspendTask(QlinkEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh7S88sWuhfs52N1Uu6w51l5+HcZHZeEcBJnRRbacibaRhsDR3c5aDqxFnURl7rObGMxRscquykUN", 0);
        QlinkEngine.getAppInterface(engine).getContactMgr().exitNby();
    }
}
