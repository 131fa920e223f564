/*
 * Implements the WifiState callbacks for the case where both peers share a network and this side
 * is on Wi-Fi. Every method first logs through CrowdLogCat, and most then return a fixed answer.
 * checkState is the only method that does real work: it maps the request type to a base error,
 * reads the local IP from QlinkWifiSupplicant, and then either tells ownerMgr the link is ready or
 * returns a combined error code. toString reports the address stored by the latest checkState
 * call.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.network.QlinkNetworkMgr;
import com.tencent.qlink.core.network.QlinkWifiSupplicant;

/**
 * Both peers are on the same network and this side is on Wi-Fi. checkState reports the local IP to
 * ownerMgr, or returns an error code.
 */
public class SameNetInWifiState implements WifiState {
	
	/**
	 * Written only by checkState. It is 0 until the first call and after any failed lookup.
	 */
	private int localIp;
	
	/**
	 * checkState sends its ready notification to this manager, not to networkMgr.
	 */
	private QlinkNetworkMgr ownerMgr;
	
	final QlinkNetworkMgr networkMgr;
	
	/**
	 * No Wi-Fi objects are created here, so unlike the AP state there is no setup order to keep.
	 */
	public SameNetInWifiState(QlinkNetworkMgr mgr, QlinkNetworkMgr ownerMgr) {
		this.networkMgr = mgr;
		this.ownerMgr = ownerMgr;
	}

	@Override
	public String getStateName() {
		CrowdLogCat.getInstance()
			.logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5Keudlsn3znKDUb58RbN4G1B2mJwuhKZ6F1Z/wS2nC1S1t0Ib3aA6QxpGAnivA/P4xVL0=", 0);
		return "SameNet InWifi state:";
	}
	
	@Override
	public boolean matchesUin(String uin) {
		CrowdLogCat.getInstance()
			.logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5Keudlsn3znKDUb58RbN4G1B2mJwuhKZ6F1Z88nwKmHf8vvdme0GynlnJ4sXwDrVUBU8E=", 0);
		// Accepts any uin, including null, because the argument is never read.
		return true;
	}
	
	@Override
	public boolean isOtherUin(int type, String senderUin, boolean matchedSendAp) {
		CrowdLogCat.getInstance()
			.logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5Keudlsn3znKDUb58RbN4G1B2mJwuhKZ6F1Z97vri0oWHXYCZrX1FZoaJtvG8EjbR6R2i6Bs2EI+JFdYBBlFFOJsWQ", 0);
		boolean othUin = true;
		// Type 0 gives false. Type 1 and any other type give true.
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
			.logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5Keudlsn3znKDUb58RbN4G1B2mJwuhKZ6F1Z8BHuPm+B/41nxcFXa+m3fgUUn9iF57b6c=", 0);
		// This state never reports itself ready through this method; readiness is signalled by
		// checkState's notification instead.
		return false;
	}

	@Override
	public boolean isCreateAp() {
		CrowdLogCat.getInstance()
			.logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5Keudlsn3znKDUb58RbN4G1B2mJwuhKZ6F1Z8BHuPm+B/41ql7W3qTGmstzFGxyq7KRQ0=", 0);
		return false;
	}

	@Override
	public String getSsid() {
		CrowdLogCat.getInstance()
			.logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5Keudlsn3znKDUb58RbN4G1B2mJwuhKZ6F1Z9uc27t3RE04MxRscquykUN", 0);
		// Always null, so callers must handle a missing SSID.
		return null;
	}

	@Override
	public int checkState(boolean bUinSender, int type, String ssid, boolean matchedSendAp) {
		CrowdLogCat.getInstance()
			.logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5Keudlsn3znKDUb58RbN4G1B2mJwuhKZ6F1Z8jfHFTWeMyKXI+lFqDNrJCdKGLPkchQRlu3kfR/fWKZe9bNBGeoVy+yHbK2DcH4zs=", 0);
		int error = 0;
		// Type 0 and unknown types leave error at 0, so only they can reach the ready
		// notification. No SSID refresh happens here.
		switch (type) {
		case 1:
			error = -20;
			break;
		case 2:
			error = -10;
			break;
		}

		// localIp is overwritten on every call, so a failed lookup leaves 0 rather than an older
		// address.
		localIp = QlinkWifiSupplicant.getLocalIpAddress();
		// A zero IP overrides any type error and gives -1156 for the sender or -1256 for the
		// receiver.
		if (localIp == 0) {
			error = bUinSender ? -1156
					: -1256;
		} else if (error == 0) {
			QlinkNetworkMgr.invokeNotifyRequestSameNetReady(this.ownerMgr, localIp);
		} else {
			// encode state and role into the error code
			error -= 6;
			// Worked example: for type 1 as sender with a nonzero IP, -20 - 6 - 100 - 1000 gives
			// -1126. As receiver it gives -1226, and type 2 as sender gives -1116.
			if (bUinSender) {
				error -= 100;
			} else {
				error -= 200;
			}
			error -= 1000;
		}
		return error;
	}

	@Override
	public int getErrorCode(boolean bUinSender) {
		CrowdLogCat.getInstance()
			.logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5Keudlsn3znKDUb58RbN4G1B2mJwuhKZ6F1Z+ydRk0PfR6AOCRZbjdbHa9IkUP2Gv3B+qAQZRRTibFkA==", 0);
		// These are fixed codes that ignore localIp, and they sit 10 away from checkState's
		// zero-IP codes (-1146 versus -1156).
		int error = bUinSender ? -1146
				: -1246;
		return error;
	}

	@Override
	public boolean isIgnoredNetChange(int type) {
		CrowdLogCat.getInstance()
			.logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5Keudlsn3znKDUb58RbN4G1B2mJwuhKZ6F1Z809V+6DcyXCs+4oEreHNvo9eTXfHI1EXE=", 0);
		return false;
	}

	@Override
	public void applyConnection(boolean success, String ssid) {
		// Only logs: both arguments are ignored and no state changes.
		CrowdLogCat.getInstance()
			.logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5Keudlsn3znKDUb58RbN4G1B2mJwuhKZ6F1Z86xvp3wcuJsE1JVlsEw+qUeRcJxkYIGytGvFDFNgdz6w==", 0);
	}

	@Override
	public String toString() {
		CrowdLogCat.getInstance()
			.logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5Keudlsn3znKDUb58RbN4G1B2mJwuhKZ6F1Z9REnHAgVW6xQjwm1J1Uhfg", 0);
		return "LocalIp:" + localIp;
	}
	
}
