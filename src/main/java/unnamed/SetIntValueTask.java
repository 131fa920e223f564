/*
 * Runnable that holds one int and, on run, writes a fixed log entry and passes the value unchanged
 * to the network manager's checkNetChanged.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.engine.QlinkEngine;

public class SetIntValueTask implements Runnable {
    final QlinkEngine engine;
    final int value;


    public SetIntValueTask(QlinkEngine engine, int value) {
        this.engine = engine;
        this.value = value;
    }

    @Override
    public void run() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh2IKdRoYyiGUqieVzZ5s7j9mD+VOYDlAXTGF0cL1OM/IZrK0fTTw//ddflR3pgfDTfNI16TMBS5hTnB1UEpRMo7H/0RN7dzy6A==", 0);
        QlinkEngine.getAppInterface(engine).getNetworkMgr().checkNetChanged(value);
    }
}
