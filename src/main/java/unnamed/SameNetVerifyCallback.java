/*
 * Receives the outcome of a passive same-net verification started by
 * ContactSignalCallback.onAbilityQuery and turns it into a channel-detect report. Only the
 * sameSegment flag and the contact uin string vary in that report; the second value is fixed at 2
 * and the last argument at null.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.contactmgr.QlinkNbyContactDetector$IPassiveVerifySameNetContactCallBack;
import com.tencent.qlink.util.QlinkUtil;

import cooperation.qlink.QLAndQQStructDef;

class SameNetVerifyCallback implements QlinkNbyContactDetector$IPassiveVerifySameNetContactCallBack {

    final ContactSignalCallback owner;

    SameNetVerifyCallback(ContactSignalCallback owner){
        this.owner = owner;
    }

    @Override
    public void onPassiveVerifyResult(boolean sameSegment, String contact, int result, short peerport) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tg/15rgqqQmFoozhoOo167XeZxwVvOCErEm10wryO7AeVCkd3ShSMQ9TwpDRRJl+YNMOD951gtDSLB4vTDNyBOernfpJYKI3CJdAcbHEojYnsKy/XGngUE4lUiYZt+U7NNHH2O/hQE+wZj2AJTlkDGE42IBA2a1o0FdW+bfdBOq75foDEn4coY7DBhRHz466TrZV2cqmd/TqYtElbrwsLCwymLZ1Rxz54J/02uy3SuoF0pyJZsw05s12Rl/Nf7f8vfmEWVrubZT9tND4AyDiH3p5nmCEhkZbXus54IVT3o/F4e6D680CQM", 0);
        // The report is sent whatever sameSegment holds, so both same-segment and
        // different-segment outcomes are recorded.
        QlinkUtil.report(new QLAndQQStructDef.ReportNbFileChannelDetect(sameSegment, 2, contact, null));
    }
}
