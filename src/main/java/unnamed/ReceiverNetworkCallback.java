/*
 * Turns network-manager request callbacks into actions on a QlinkMessageReceiver's waiting
 * transfers, either resuming them or failing them all. A successful AP connection resumes them
 * toward the peer's gateway address, while AP creation success and same-net ready resume them with
 * address 0. A connection failure fails them with -105, and so do three AP-creation events with
 * -302: start, failure and the prompt-confirm message. A broken same-net link fails them with
 * -110, and a disabled AP with -104. Each failure passes the callback's error code through, or 0
 * where there is none. Every callback logs its event first.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.messagemgr.QlinkMessageReceiver;
import com.tencent.qlink.core.network.QlinkNetworkMgr$IQlinkNetworkRequestCallback;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.util.QlinkAppUtil;

public class ReceiverNetworkCallback implements QlinkNetworkMgr$IQlinkNetworkRequestCallback {
    public ReceiverNetworkCallback(QlinkMessageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onRequestConnectWifiApStarted() {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaL0PgnzwVdwxJHLrax664KU7H4h14Zn1W8qd9wgnILiuuZzkcZQotdQYjyKstKh6Ell/kVvjZGG4VttKbtD6TLfnivA/P4xVL0=",
                0);
        QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LOG_NORMAL,
                "onRequestConnectWifiApStarted");
    }

    @Override
    public void onRequestConnectWifiApSuccessed(int localIp, int peerIp) {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaL0PgnzwVdwxJHLrax664KU7H4h14Zn1W8qd9wgnILiuuZzkcZQotdQYjyKstKh6Ell/kVvjZGG4Zu/p/aoZN5OJjPoMT3hGil6GgNdoDbX3g==",
                0);
        QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LOG_NORMAL,
                "onRequestConnectWifiApSuccessed localIp:" + QlinkNetworkUtil.intToIp(localIp) + " gatewayIp:" + QlinkNetworkUtil.intToIp(peerIp));

        QlinkMessageReceiver.callResumeWaitTransMsgs(receiver, peerIp);
    }

    @Override
    public void onRequestConnectWifiApFailed(int i) {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaL0PgnzwVdwxJHLrax664KU7H4h14Zn1W8qd9wgnILiuuZzkcZQotdQYjyKstKh6Ell/kVvjZGG4d3cy8o3hhrDN6T0JQDZb0M=",
                0);
        QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LOG_NORMAL,
                "onRequestConnectWifiApFailed errCode:" + i);
        QlinkMessageReceiver.callFailAllWaitTransMsgs(receiver, -105, i);
    }

    @Override
    public void onRequestCreateWifiApStarted(String SSID, String preSharedKey) {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaL0PgnzwVdwxJHLrax664KU7H4h14Zn1W8qd9wgnILiuuZzkcZQotdQpYqyjoXIxwTg5Wgia5bGc+Fz+dL8o7vWl2iljAkrLAbWt2nBwAB4Ng==",
                0);
        // the pre-shared key is masked so the Wi-Fi password never reaches the log
        QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LOG_NORMAL,
                "onRequestCreateWifiApStarted SSID:" + SSID + " preSharedKey:***");
        QlinkMessageReceiver.callFailAllWaitTransMsgs(receiver, -302, 0);
    }

    @Override
    public void onRequestCreateWifiApSuccessed(String SSID, String preSharedKey) {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaL0PgnzwVdwxJHLrax664KU7H4h14Zn1W8qd9wgnILiuuZzkcZQotdQpYqyjoXIxwTg5Wgia5bGc5Vga0/p1QgnbE4pwz3hqV4vel+gMDJejQ==",
                0);
        QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LOG_NORMAL,
                "onRequestCreateWifiApSuccessed SSID:" + SSID + " preSharedKey:***");
        // Unlike a successful AP connection, this resumes with address 0, because the callback
        // supplies no peer address.
        QlinkMessageReceiver.callResumeWaitTransMsgs(receiver, 0);
    }

    @Override
    public void onRequestCreateWifiApFailed(int errCode) {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaL0PgnzwVdwxJHLrax664KU7H4h14Zn1W8qd9wgnILiuuZzkcZQotdQpYqyjoXIxwSzGS8gCGG6JzxK46Inkm+UehoDXaA2194=",
                0);
        QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LOG_NORMAL,
                "onRequestCreateWifiApFailed errCode:" + errCode);
        QlinkMessageReceiver.callFailAllWaitTransMsgs(receiver, -302, errCode);
    }

    @Override
    public void onRequestPromptConfirmMsgSended(String touin, String mywifissid, String mywifipwd) {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaL0PgnzwVdwxJHLrax664KU7H4h14Zn1W8qd9wgnILiuuZzkcZQotdQqGHJvz5mWTIwlJP8qWgeDuCRZbjdbHa9ivm70tBzwkMH2pwGaiLsEi96X6AwMl6N",
                0);
        QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LOG_NORMAL,
                "onRequestPromptConfirmMsgSended uin:" + touin + " SSID:" + mywifissid + " preSharedKey:***");
        QlinkMessageReceiver.callFailAllWaitTransMsgs(receiver, -302, 0);
    }

    @Override
    public void onRequestSameNetReady(int LocalIpAddress) {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaL0PgnzwVdwxJHLrax664KU7H4h14Zn1W8qd9wgnILiuuZzkcZQotdQSMmNaqopx5jXhVDk0+gzyU4cAUgXzVEL",
                0);
        QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LOG_NORMAL,
                "onRequestSameNetReady LocalIp:" + QlinkNetworkUtil.intToIp(LocalIpAddress));
        // Resumes with address 0; LocalIpAddress is used only in the log line.
        QlinkMessageReceiver.callResumeWaitTransMsgs(receiver, 0);
    }

    @Override
    public void onRequestSameNetBroken(int errCode) {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaL0PgnzwVdwxJHLrax664KU7H4h14Zn1W8qd9wgnILiuuZzkcZQotdQSMmNaqopx5inYM5KVWN6LMP+sF54ZEwg",
                0);
        QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LOG_NORMAL,
                "onRequestSameNetBroken errCode:" + errCode);
        // A broken same-net link fails all waiting transfers with -110, passing errCode through.
        QlinkMessageReceiver.callFailAllWaitTransMsgs(receiver, -110, errCode);
    }

    @Override
    public void onRequestCreateWifiApDisabled(String SSID, int errCode) {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lwN+RYjFYZaL0PgnzwVdwxJHLrax664KU7H4h14Zn1W8qd9wgnILiuuZzkcZQotdQpYqyjoXIxwRCbImfQJKV1cLXxnkTOjqIQJRx9C4esTE3pPQlANlvQw==",
                0);
        QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LOG_NORMAL,
                "onRequestCreateWifiApDisabled SSID:" + SSID + " errCode" + errCode);
        // A disabled AP fails all waiting transfers with -104 and the given errCode; SSID is only
        // logged.
        QlinkMessageReceiver.callFailAllWaitTransMsgs(receiver, -104, errCode);
    }

    final QlinkMessageReceiver receiver;
}
