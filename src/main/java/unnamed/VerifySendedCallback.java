/*
 * Send-confirmation callback that forwards the success flag and sequence number to three detector
 * handlers in turn: hello, verify and passive.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.contactmgr.QlinkNbyContactDetector;
import com.tencent.qlink.core.signalmgr.QlinkSignalMgr.ISendedCallback;

public class VerifySendedCallback implements ISendedCallback {
    final QlinkNbyContactDetector detector;

    public VerifySendedCallback(QlinkNbyContactDetector detector) {
        this.detector = detector;
    }

    @Override
    public void onCmdSended(boolean successed, long seq) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Hn1iX8maCTSrppweLdImQi7DYoXY0edUWD/XmuCqpCY2qLRW/L8VXyAMcQFgHJnbZDzJwvofSqWIkUP2Gv3B+opiiGCsbOUkw==",
                0);
        // Narrowing to int keeps the low 32 bits, matching the int seq fields of the request
        // records. All three handlers receive it whichever command it belongs to.
        int seqInt = (int) seq;
        QlinkNbyContactDetector.runHelloResponse(this.detector, successed, seqInt);
        QlinkNbyContactDetector.runVerifyResponse(this.detector, successed, seqInt);
        QlinkNbyContactDetector.runPassiveResponse(this.detector, successed, seqInt);
    }
}
