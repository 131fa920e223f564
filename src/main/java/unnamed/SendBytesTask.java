/*
 * Runnable that holds a byte array and, on run, writes a fixed log entry and hands the array to
 * the signal manager's onPushNotifyListMsg.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.engine.QlinkEngine;

public class SendBytesTask implements Runnable {
    final QlinkEngine engine;
    /**
     * Stored by reference, so the bytes onPushNotifyListMsg sees are whatever the array holds when
     * the task runs, not when it was built.
     */
    final byte[] data;

    public SendBytesTask(QlinkEngine engine, byte[] data) {
        this.engine = engine;
        this.data = data;
    }

    @Override
    public void run() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh0tqaXKd1LyXH9HR2dfsYNNfEHs01ykqS34LArxpNu6nJwMO5SE8ehPSnpSY5e4IQ2d/dUecJWoR4AiCtPW+yqGDd5Mg+PacIw==", 0);
        QlinkEngine.getAppInterface(engine).getSignalMgr().onPushNotifyListMsg(data);
    }
}
