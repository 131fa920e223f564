/*
 * When run as a TimerTask, this clears the sender's force-create-AP-and-wait and confirm-sent
 * flags. It then fails every waiting message with -112 and detail 0, frees the network through the
 * network manager and stops the sender's wait timer. Each of these steps acts on the one
 * QlinkMessageSender passed in.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.messagemgr.QlinkMessageSender;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.TimerTask;

public class WaitMsgRespTask extends TimerTask {
    public WaitMsgRespTask(QlinkMessageSender sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EcnkfCrHJ5Pdr8uVvNryI9gE5zL6666j9JiG0nVIsFT4epTl8tVVldXswSREyvi/35ooHQHF79ZuFUTe9vRf0mJ7LsIarWCOlUc=",
                0);
        QlinkAppUtil.Log.info("QlinkMessageSender", QlinkAppUtil.Log.LOG_NORMAL, " waitMsgRespTimer runing...");
        QlinkMessageSender.setForceCrApAndWaitingPeerConn(sender, false);
        QlinkMessageSender.setNeedConfirmMsgSended(sender, false);
        QlinkMessageSender.failAllWaitingMsgs(sender, -112, 0);
        sender.appInterface.getNetworkMgr().freeNetwork();
        // The timer is stopped last, after the flags are cleared and the network is freed.
        QlinkMessageSender.stopWaitMsgRespTimer(sender);
    }

    final QlinkMessageSender sender;
}
