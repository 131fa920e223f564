/*
 * Network state used when both peers share a network and this device is the hotspot; it owns a
 * QlinkWifiAP whose events go through an ApEventForwarder to the owner manager. checkState checks
 * the request type and reads the hotspot's IP address. It then either notifies the owner manager
 * that the same net is ready at that address or returns an encoded error code. The state reports
 * itself as not ready, not creating an AP and without an SSID, and it stops the AP state check
 * once a connection is applied.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.network.QlinkNetworkMgr;
import com.tencent.qlink.core.network.QlinkWifiAP;
import com.tencent.qlink.core.network.QlinkWifiAP$WifiApIpAddrInfo;

public class SameNetInApState implements WifiState {
	
	ApStateListener listener;
	
	QlinkNetworkMgr ownerMgr;
	
	/**
	 * Hotspot IPv4 address as an int. It is only updated when the lookup succeeds, so an earlier
	 * value survives a failed lookup, and zero means none has been found yet.
	 */
	private int localIp;
	
	final QlinkNetworkMgr networkMgr;
	
	QlinkWifiAP wifiAp;
	
	public SameNetInApState(QlinkNetworkMgr mgr, QlinkNetworkMgr ownerMgr) {
		networkMgr = mgr;
		// The listener must be set before the QlinkWifiAP is built, since it is passed to that
		// constructor.
		listener = new ApEventForwarder(this);
		this.ownerMgr = ownerMgr;
		wifiAp = new QlinkWifiAP(QlinkNetworkMgr.getContext(mgr), listener);
	}
	
	@Override
	public String getStateName() {
		CrowdLogCat.getInstance()
			.logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5Keudlsn3znKDUb6mjCJ+I4eK5TD4JLag9SM9nXUEjqPRAiuVN4hOMX1St", 0);
		return "SameNet InAP state:";
	}
	
	@Override
	public boolean matchesUin(String uin) {
		CrowdLogCat.getInstance()
			.logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5Keudlsn3znKDUb6mjCJ+I4eK5avIjoEPbxDtxedPszYZJuD8aTMmQlhvaRrxQxTYHc+s=", 0);
		return true;
	}
	
	@Override
	public boolean isOtherUin(int type, String senderUin, boolean matchedSendAp) {
		CrowdLogCat.getInstance()
			.logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5Keudlsn3znKDUb6mjCJ+I4eK5wbQa8xkoH9LwjSyOWun4obcbrenZxwK9B9qcBmoi7BKfRscWSuuTgi7CGq1gjpVH", 0);
		boolean othUin = true;
		// Type 0 gives false; type 1 and every other type give true.
		switch (type) {
		case 1:
			othUin = true;
			break;
		case 0:
			othUin = false;
			break;
		default:
			break;
		}
		return othUin;
	}

	@Override
	public boolean isReady() {
		CrowdLogCat.getInstance()
			.logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5Keudlsn3znKDUb6mjCJ+I4eK5wbQa8xkoH9Ln4OJwvbOofBDdSlO5QeBvzFGxyq7KRQ0=", 0);
		return false;
	}

	@Override
	public boolean isCreateAp() {
		CrowdLogCat.getInstance()
			.logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5Keudlsn3znKDUb6mjCJ+I4eK5wbQa8xkoH9K3EjaExudWGMHWPk+Q2YZwLsIarWCOlUc=", 0);
		return false;
	}

	@Override
	public String getSsid() {
		CrowdLogCat.getInstance()
			.logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5Keudlsn3znKDUb6mjCJ+I4eK5TD4JLag9SM9JuZrigb0KuS7CGq1gjpVH", 0);
		return null;
	}
	
	@Override
	public int checkState(boolean bUinSender, int type, String ssid, boolean matchedSendAp) {
		CrowdLogCat.getInstance()
			.logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5Keudlsn3znKDUb6mjCJ+I4eK51jBp16BlTY6Udc6Vj1cduNSCzCUCTipjg31f3cl5dpGVX3W2n3SMTSLB4vTDNyBOnivA/P4xVL0=", 0);
		int error = 0;
		switch (type) {
		case 0:
			// Type 0 is the only accepted request type, and then only if the hotspot SSID can be
			// refreshed.
			if (wifiAp.refreshWifiApSsid() == false) {
				error = -30;
			}
			break;
		case 1:
			error = -20;
			break;
		case 2:
			error = -10;
			break;
		default:
			break;
		}

		QlinkWifiAP$WifiApIpAddrInfo info = new QlinkWifiAP$WifiApIpAddrInfo();
		if (QlinkWifiAP.getWifiApIpAddrInfo(info)) {
			localIp = info.ip;
		}
		// A missing address overrides any type error with -1155 or -1255, and no ready
		// notification is sent.
		if (localIp == 0) {
			QlinkWifiAP.logNetworkInterfaces();
			error = bUinSender ? -1155
					: -1255;
		} else if (error == 0) {
			QlinkNetworkMgr.invokeNotifyRequestSameNetReady(ownerMgr, localIp);
		} else {
			// encode state and role into the error code
			error -= 5;
			if (bUinSender) {
				error -= 100;
			} else {
				error -= 200;
			}
			// Worked example: type 1 for the sender gives -20 - 5 - 100 - 1000 = -1125; a failed
			// SSID refresh for a receiver gives -30 - 5 - 200 - 1000 = -1235.
			error -= 1000;
		}
		return error;
	}

	@Override
	public int getErrorCode(boolean bUinSender) {
		CrowdLogCat.getInstance()
			.logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5Keudlsn3znKDUb6mjCJ+I4eK5avIjoEPbxDtV6P5mhdbmbU/nxEf+dfhSn0bHFkrrk4IuwhqtYI6VRw==", 0);
		int error = bUinSender ? -1145
				: -1245;
		return error;
	}

	@Override
	public boolean isIgnoredNetChange(int type) {
		CrowdLogCat.getInstance()
			.logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5Keudlsn3znKDUb6mjCJ+I4eK5kGkXNILL+NGSLkcvswpcR2YP5U5gOUBdw/6wXnhkTCA=", 0);
		// Unlike NormalCreateApState, this state does not ignore network changes.
		return false;
	}

	@Override
	public void applyConnection(boolean success, String ssid) {
		CrowdLogCat.getInstance()
			.logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5Keudlsn3znKDUb6mjCJ+I4eK5OTL/OIlaiBzzGIHR7HJbAzsVansYWVFqSFHVZivMJsIKi64XD7XueA==", 0);
		// Both arguments are ignored; any applied connection ends the AP state check.
		wifiAp.stopWifiApStateCheck();
	}

	@Override
	public String toString() {
		CrowdLogCat.getInstance()
			.logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5Keudlsn3znKDUb6mjCJ+I4eK5KFngo8/tK/wWNh2+77H2L54rwPz+MVS9", 0);
		// The address is printed as its raw int value.
		return "LocalIp:" + localIp;
	}
	
}
