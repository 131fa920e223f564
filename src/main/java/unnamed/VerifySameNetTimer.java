/*
 * Periodic task that expires same-network verification requests. Holding the lock on the
 * detector's pending SparseArray, it copies entries whose sendTime is at least 2000 ms old into a
 * local list. It then removes each one under the lock again and calls its callback with a false
 * result. When nothing remains pending, it asks the detector to stop this timer.
 */
package unnamed;

import android.util.SparseArray;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.contactmgr.QlinkNbyContactDetector;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.TimerTask;

public class VerifySameNetTimer extends TimerTask {
    final QlinkNbyContactDetector detector;

    public VerifySameNetTimer(QlinkNbyContactDetector detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Hn1iX8maCTSrppweLdImQi7DYoXY0edUQ6D4ZJuX8/Xl80w43H6XpIpscmt6Nw9qW7Q5LfyN8JTzhSd2Kzn1FOuNWnBYFDH8vKWEzGeKXp8i0y4g8m7MioNvei+5clQvE62v9RsuULh5XNfJxL95TkF4QGGCY4kLFDAZGNvKy5bzFGxyq7KRQ0=",
                0);
        QlinkAppUtil.Log.info("QlinkNbyContactDetector", QlinkAppUtil.Log.DEFAULT_MODE, "VerifySameNetTimer running...");
        // now is read once, so every request in this run is compared with the same instant:
        // checked at 3000, a request sent at 1000 expires and one sent at 1500 does not.
        long now = System.currentTimeMillis();
        // Copying expired entries out first means the pending array is not modified while it is
        // being indexed.
        SparseArray timeoutList = new SparseArray();
        // Collect requests that have been pending for at least 2 seconds
        synchronized (QlinkNbyContactDetector.getVerifyPending(this.detector)) {
            if (QlinkNbyContactDetector.getVerifyPending(this.detector).size() > 0) {
                for (int i = 0; i < QlinkNbyContactDetector.getVerifyPending(this.detector).size(); i++) {
                    VerifySameNetRequest request = (VerifySameNetRequest) QlinkNbyContactDetector.getVerifyPending(this.detector)
                            .valueAt(i);
                    if (now - request.sendTime >= 2000) {
                        timeoutList.put(QlinkNbyContactDetector.getVerifyPending(this.detector).keyAt(i), request);
                    }
                }
            }
        }
        if (timeoutList.size() > 0) {
            // Callbacks run outside the synchronized block; only each remove is locked.
            for (int i2 = 0; i2 < timeoutList.size(); i2++) {
                VerifySameNetRequest request = (VerifySameNetRequest) timeoutList.valueAt(i2);
                int key = timeoutList.keyAt(i2);
                synchronized (QlinkNbyContactDetector.getVerifyPending(this.detector)) {
                    QlinkNbyContactDetector.getVerifyPending(this.detector).remove(key);
                }
                QlinkAppUtil.Log.info(
                        "QlinkNbyContactDetector",
                        QlinkAppUtil.Log.DEFAULT_MODE,
                        "VerifySameNet timeout. contact:" + request.contact + " seq:" + key + " success:" + false + " ip:"
                                + request.ip + " port:" + request.port);
                if (request.callBack != null) {
                    // elapsed is passed exactly as stored on the request, since this task never
                    // updates it.
                    request.callBack.onVerifyResult(false, request.contact, request.ip, request.port, request.elapsed);
                }
            }
        }
        // This check runs after every expired request has been removed, so the timer stops once
        // the last pending request is gone.
        if (QlinkNbyContactDetector.getVerifyPending(this.detector).size() == 0) {
            QlinkNbyContactDetector.runStopVerifyTimer(this.detector);
        }
    }
}
