/*
 * Handles network-manager callbacks for reaching the peer by joining a Wi-Fi access point,
 * creating one or sharing a network, and turns each into action on the messages waiting to be
 * sent. Most start and success callbacks call resendWaitingMsgs with whatever addressing they
 * carry: local and gateway IPs, or an SSID and key. Failure callbacks fail every waiting message
 * with a fixed code plus the network error. The prompt-confirm callback sets two sender flags,
 * forceCrApAndWaitingPeerConn and needConfirmMsgSended, which AP-create failure or disable clear
 * again. While the first flag is set, the AP-create start and success callbacks skip their resend.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.messagemgr.QlinkMessageSender;
import com.tencent.qlink.core.network.QlinkNetworkMgr$IQlinkNetworkRequestCallback;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.util.QlinkAppUtil;

public class WifiApCallback implements QlinkNetworkMgr$IQlinkNetworkRequestCallback {

	/**
	 * Set once in the constructor and passed to every QlinkMessageSender static helper called
	 * here.
	 */
	final QlinkMessageSender messageSender;

	public WifiApCallback(QlinkMessageSender sender) {
		super();
		messageSender = sender;
	}

	/**
	 * Only logs; nothing is resent until the connect succeeds.
	 */
	@Override
	public void onRequestConnectWifiApStarted() {
		CrowdLogCat
				.getInstance()
				.logForComponent(
						this,
						"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EclrVriVWamZ0io2fmnCYeLRuxMWHmM7T3E6HWyR/VqZ59hDF/AfzEqtw7p/GNEGazn2eSxrMk+jR2hA0GTp+zYM",
						0);

		QlinkAppUtil.Log.i("QlinkMessageSender", QlinkAppUtil.Log.DEFAULT_LEVEL,
				"onRequestConnectWifiApStarted");
	}

	@Override
	public void onRequestConnectWifiApSuccessed(int localIp, int gatewayIp) {
		CrowdLogCat
				.getInstance()
				.logForComponent(
						this,
						"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EclrVriVWamZ0io2fmnCYeLRuxMWHmM7T3E6HWyR/VqZ59hDF/AfzEqtw7p/GNEGazlSHnvn7ffhgwxYKQQDfm81rrl0E5MK8AcuwhqtYI6VRw==",
						0);
		QlinkAppUtil.Log.i("QlinkMessageSender", QlinkAppUtil.Log.DEFAULT_LEVEL,
				"onRequestConnectWifiApSuccessed localIp:"
						+ QlinkNetworkUtil.intToIp(localIp) + " gatewayIp:"
						+ QlinkNetworkUtil.intToIp(gatewayIp));
		// Addressing here is by IP only, with a null SSID and key and the final flag false.
		QlinkMessageSender.resendWaitingMsgs( messageSender,
				localIp, gatewayIp, null, null, false);
	}

	@Override
	public void onRequestConnectWifiApFailed(int errcode) {
		CrowdLogCat
				.getInstance()
				.logForComponent(
						this,
						"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EclrVriVWamZ0io2fmnCYeLRuxMWHmM7T3E6HWyR/VqZ59hDF/AfzEqtw7p/GNEGazmjFvwmm2/9ddwT8itbbiNXnivA/P4xVL0=",
						0);

		QlinkAppUtil.Log.i("QlinkMessageSender", QlinkAppUtil.Log.DEFAULT_LEVEL,
				"onRequestConnectWifiApFailed errCode:" + errcode);
		// Every waiting message fails with -200 and the engine's errcode; unlike the create-AP
		// failure, the mode flags are left as they are.
		QlinkMessageSender.failAllWaitingMsgs( messageSender,
				-200, errcode);

	}

	@Override
	public void onRequestCreateWifiApStarted(String wifiSsid, String userPwd) {
		CrowdLogCat
				.getInstance()
				.logForComponent(
						this,
						"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EclrVriVWamZ0io2fmnCYeLRuxMWHmM7T3E6HWyR/VqZ59hDF/AfzEqtUSSHjFr2KTD1Gs3AWMznROG9yD+RU+D0Gx5ChpPZkfezRlxA7n5wGw==",
						0);

		QlinkAppUtil.Log.i("QlinkMessageSender", QlinkAppUtil.Log.DEFAULT_LEVEL,
				"onRequestCreateWifiApStarted SSID:" + wifiSsid
						+ " preSharedKey:***");
		// The resend is skipped while the force-create mode set by onRequestPromptConfirmMsgSended
		// is on, so these callbacks add no resend of their own in that mode.
		if (!QlinkMessageSender.isForceCrApAndWaitingPeerConn( messageSender)) {
			// Addressing is by SSID and key only, with both IPs 0; here the key is the userPwd
			// given at start.
			QlinkMessageSender.resendWaitingMsgs( messageSender, 0, 0,
					wifiSsid, userPwd, false);
		} else {
			QlinkAppUtil.Log
					.i("QlinkMessageSender", QlinkAppUtil.Log.DEFAULT_LEVEL,
							"onRequestCreateWifiApStarted, is force createap waiting peer conn. do nothing");
		}

	}

	@Override
	public void onRequestCreateWifiApSuccessed(String wifiSsid, String preSharedKey) {
		CrowdLogCat
				.getInstance()
				.logForComponent(
						this,
						"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EclrVriVWamZ0io2fmnCYeLRuxMWHmM7T3E6HWyR/VqZ59hDF/AfzEqtUSSHjFr2KTDB/0C9NXcJ84I3E624UIAZl2iljAkrLAbWt2nBwAB4Ng==",
						0);
		QlinkAppUtil.Log.i("QlinkMessageSender", QlinkAppUtil.Log.DEFAULT_LEVEL,
				"onRequestCreateWifiApSuccessed SSID:" + wifiSsid
						+ " preSharedKey:***");
		if (!QlinkMessageSender.isForceCrApAndWaitingPeerConn( messageSender)) {
			QlinkMessageSender.resendWaitingMsgs( messageSender, 0, 0,
					wifiSsid, preSharedKey, false);
		} else {
			QlinkAppUtil.Log
					.i("QlinkMessageSender", QlinkAppUtil.Log.DEFAULT_LEVEL,
							"onRequestCreateWifiApSuccessed, is force createap waiting peer conn. do nothing");
		}
		// onApCreateSuc is notified whether or not the resend above ran.
		if (QlinkMessageSender.getSenderCallBack( messageSender) != null) {
			QlinkMessageSender.getSenderCallBack( messageSender).onApCreateSuc();
		}
	}

	@Override
	public void onRequestCreateWifiApFailed(int errcode) {
		CrowdLogCat
				.getInstance()
				.logForComponent(
						this,
						"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EclrVriVWamZ0io2fmnCYeLRuxMWHmM7T3E6HWyR/VqZ59hDF/AfzEqtUSSHjFr2KTCFfdl5X5Y1ZHHTUYfl1js1LsIarWCOlUc=",
						0);

		QlinkAppUtil.Log.i("QlinkMessageSender", QlinkAppUtil.Log.DEFAULT_LEVEL,
				"onRequestCreateWifiApFailed errCode:" + errcode);
		// Both mode flags are cleared before the waiting messages fail with -103, so a later AP
		// creation is not handled as forced mode.
		QlinkMessageSender.setForceCrApAndWaitingPeerConn( messageSender, false);
		QlinkMessageSender.setNeedConfirmMsgSended( messageSender, false);
		QlinkMessageSender.failAllWaitingMsgs( messageSender,
				-103, errcode);
	}

	@Override
	public void onRequestPromptConfirmMsgSended(String selfUin, String SSID, String pwd) {
		CrowdLogCat
				.getInstance()
				.logForComponent(
						this,
						"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EclrVriVWamZ0io2fmnCYeLRuxMWHmM7T3E6HWyR/VqZ59hDF/AfzEqtSddzQRBNbStV6P5mhdbmbU/nxEf+dfhSy33qkiZKStuXaKWMCSssBta3acHAAHg2",
						0);

		QlinkAppUtil.Log.i("QlinkMessageSender", QlinkAppUtil.Log.DEFAULT_LEVEL,
				"onRequestPromptConfirmMsgSended uin:" + selfUin + " SSID:"
						+ SSID + " preSharedKey:***");
		// Both flags are set before the resend so that any AP-create callbacks that follow skip
		// their own resend; this is the only resend here that passes true as the final argument.
		QlinkMessageSender.setNeedConfirmMsgSended( messageSender, true);
		QlinkMessageSender.setForceCrApAndWaitingPeerConn( messageSender, true);
		QlinkMessageSender.resendWaitingMsgs( messageSender, 0, 0, SSID,
				pwd, true);
		// Starts the wait-response timer with 60; startWaitMsgRespTimer defines its unit.
		QlinkMessageSender.startWaitMsgRespTimer( messageSender, 1 * 60);
	}

	@Override
	public void onRequestSameNetReady(int localIp) {
		CrowdLogCat
				.getInstance()
				.logForComponent(
						this,
						"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EclrVriVWamZ0io2fmnCYeLRuxMWHmM7T3E6HWyR/VqZ59hDF/AfzEqt+Ovn7iHSCGAJpYwv2PxWXHoaA12gNtfe",
						0);

		QlinkAppUtil.Log.i("QlinkMessageSender", QlinkAppUtil.Log.DEFAULT_LEVEL,
				"onRequestSameNetReady LocalIp:"
						+ QlinkNetworkUtil.intToIp(localIp));
		// Same-network resend carries only the local IP: the gateway is 0 and the SSID and key are
		// null.
		QlinkMessageSender.resendWaitingMsgs( messageSender, localIp, 0,
				null, null, false);
	}

	@Override
	public void onRequestSameNetBroken(int reason) {
		CrowdLogCat
				.getInstance()
				.logForComponent(
						this,
						"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EclrVriVWamZ0io2fmnCYeLRuxMWHmM7T3E6HWyR/VqZ59hDF/AfzEqt+Ovn7iHSCGDqe44UIGxQ4Dek9CUA2W9D",
						0);

		QlinkAppUtil.Log.i("QlinkMessageSender", QlinkAppUtil.Log.DEFAULT_LEVEL,
				"onRequestSameNetBroken errCode:" + reason);
		// Fails every waiting message with -110 and the reason, leaving the mode flags untouched.
		QlinkMessageSender.failAllWaitingMsgs( messageSender,
				-110, reason);

	}

	/**
	 * Like onRequestCreateWifiApFailed, this clears both mode flags and fails the waiting
	 * messages, here with -104, and then also calls onApDisabled when a sender callback is set.
	 */
	@Override
	public void onRequestCreateWifiApDisabled(String SSID, int reason) {
		CrowdLogCat
				.getInstance()
				.logForComponent(
						this,
						"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EclrVriVWamZ0io2fmnCYeLRuxMWHmM7T3E6HWyR/VqZ59hDF/AfzEqtUSSHjFr2KTA5sI32vDn+GW70dfOIhxBB7rOeCFU96PyeK8D8/jFUvQ==",
						0);

		QlinkAppUtil.Log.i("QlinkMessageSender", QlinkAppUtil.Log.DEFAULT_LEVEL,
				"onRequestCreateWifiApDisabled SSID:" + SSID + " errCode"
						+ reason);
		QlinkMessageSender.setForceCrApAndWaitingPeerConn( messageSender, false);
		QlinkMessageSender.setNeedConfirmMsgSended( messageSender, false);
		QlinkMessageSender.failAllWaitingMsgs( messageSender,
				-104, reason);

		if (QlinkMessageSender.getSenderCallBack( messageSender) != null) {
			QlinkMessageSender.getSenderCallBack( messageSender).onApDisabled();
		}

	}

}
