/*
 * Runnable that, when run, writes a fixed log entry and then calls handleAccountLogin on the
 * contact manager reached through the engine's app interface.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.engine.QlinkEngine;

public class EngineStopTask implements Runnable {
    final QlinkEngine engine;


    public EngineStopTask(QlinkEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh25FanYFcqZwgpW5CRAqfsDGjiU/yHgPq3C6Aw6MbWk9Ckl4Jvf8felRqs8qwrVnTvVxbrGZuMcKnivA/P4xVL0=", 0);
        QlinkEngine.getAppInterface(engine).getContactMgr().handleAccountLogin();
    }
}
