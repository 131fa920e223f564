/*
 * Runnable that captures a boolean and an int mode. On run, it writes a fixed log entry and passes
 * both, boolean first, to the signal manager's onSendAck.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.engine.QlinkEngine;

public class SetModeFlagTask implements Runnable {
    final QlinkEngine engine;
    final boolean enabled;
    final int mode;


    public SetModeFlagTask(QlinkEngine engine, boolean enabled, int mode) {
        this.engine = engine;
        this.enabled = enabled;
        this.mode = mode;
    }

    @Override
    public void run() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh0tqaXKd1LyXviuXnDCimEXgiqUIGsS+TF9l91eJDbgjx70uvprhxjBmsrR9NPD/911+VHemB8NN80jXpMwFLmFOcHVQSlEyjsf/RE3t3PLo", 0);
        QlinkEngine.getAppInterface(engine).getSignalMgr().onSendAck(enabled, mode);
    }
}
