/*
 * Receiver for passive same-network verification info. For a profile from another account, it
 * registers a nearby contact at the sender's IP and port through addNbyContact and sets that
 * contact's same-net state from the server to 0. It then has the contact manager announce the
 * same-net judge result for that uin. Info whose uin matches the logged-in account is logged and
 * dropped.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.contactmgr.QlinkContactMgr;
import com.tencent.qlink.core.contactmgr.QlinkNbyContactDetector$IPassiveVerifySameNetInfoRecvicer;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.data.QlinkUsrProfileEx;
import com.tencent.qlink.util.QlinkAppUtil;

public class PassiveVerifyListener implements QlinkNbyContactDetector$IPassiveVerifySameNetInfoRecvicer {
    final QlinkContactMgr contactMgr;

    public PassiveVerifyListener(QlinkContactMgr contactMgr) {
        this.contactMgr = contactMgr;
    }

    @Override
    public void onRecvPassiveVerifyInfo(String account, int remoteIp, short remotePort, QlinkUsrProfileEx profile) {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7vePJQDy2HwnJVXZQm5d/dpBh6jjrLJ8DiYhbf2MZNzDWFvdTo9MeFrZRm/A+JpzjkvhESqYoVSLuir9erFExx33HFIHUd3GlT8ZwmtVCL5KYUHuDbQDCGobE4pwz3hqV6KVgrJDssE34Ht53P+HsTSBlPgKw/KIZrv5/JySBqZeA==",
                0);
        // The comparison ignores case; a profile whose getUin() is null is not equal to the
        // account name, so it passes this check.
        if (QlinkContactMgr.getAppInterface(contactMgr).getAccountName().equalsIgnoreCase(profile.getUin())) {
            QlinkAppUtil.Log.debug("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "onRecvPassiveVerifySameNetInfo<- from self");
            return;
        }
        // addNbyContact returns the contact, so the state is set on that same entry before the
        // result is announced.
        QlinkContactMgr.addNbyContact(contactMgr, remoteIp, remotePort, profile).setSameNetStateFromSvr(0);
        // The IP is held as an int and is turned into text with intToIp only for this message.
        String msg = "onRecvPassiveVerifySameNetInfo<- from ip:" + QlinkNetworkUtil.intToIp(remoteIp) + " port:" + remotePort + " uin:" + profile.getUin() + " notify judge result of same net";
        QlinkContactMgr.notifySameNetJudgeResult(contactMgr, profile.getUin(), msg);
    }
}
