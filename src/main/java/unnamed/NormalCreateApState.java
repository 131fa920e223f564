/*
 * Network state for creating a hotspot normally: it answers the state queries for this mode and,
 * in checkState, either calls tryCreateAp or returns an encoded rejection code. Uin matching
 * always succeeds and network changes are always ignored while in this state.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.network.QlinkNetworkMgr;

public class NormalCreateApState extends WifiBaseState {
	
	/**
	 * Holds the same manager that is also handed to the base class constructor.
	 */
	final QlinkNetworkMgr networkMgr2;
	
	public NormalCreateApState(QlinkNetworkMgr mgr, QlinkAppInterface mApp, QlinkNetworkMgr ownerMgr, String uin,
		String ssid, boolean needPass, int ref) {
		super(mgr, mApp, ownerMgr, uin, ssid, needPass, ref);
		this.networkMgr2 = mgr;
	}
	
	@Override
	public String getStateName() {
		CrowdLogCat.getInstance()
			.logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5KeufH64liI1+Fir1LeCjQhlN1T1BkLNGzRqoSojGVTS8IbWo65VofstKszFGxyq7KRQ0=", 0);
		return "Normal CreateAP state:";
	}
	
	@Override
	public boolean matchesUin(String uin) {
		CrowdLogCat.getInstance()
			.logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5KeufH64liI1+Fir1LeCjQhlN1T1BkLNGzRqrTCLMMvbx9LT4DwI+nMQqeL3pfoDAyXo0=", 0);
		return true;
	}
	
	@Override
	public boolean isOtherUin(int type, String senderUin, boolean matchedSendAp) {
		CrowdLogCat.getInstance()
			.logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5KeufH64liI1+Fir1LeCjQhlN1T1BkLNGzRqqAjN7oivtH33aNHZsOBy0Fbt5H0f31imXvWzQRnqFcvsh2ytg3B+M7", 0);
		boolean othUin = true;
		// Case 0 falls through into case 1, so type 0 always yields false. Type 1 yields true only
		// when a password is needed and the sender's AP was not matched, and any other type yields
		// true.
		switch (type) {
		case 0:
			othUin = false;
		case 1:
			if (!needPasswd || matchedSendAp) {
				othUin = false;
			}
			break;
		default:
			break;
		}
		return othUin;
	}

	@Override
	public int checkState(boolean bUinSender, int type, String ssid, boolean matchedSendAp) {
		CrowdLogCat.getInstance()
			.logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5KeufH64liI1+Fir1LeCjQhlN1T1BkLNGzRqqFu4XIs1CEKA1sQzON9KIcX2X3V4kNuCNPt0jWQcKiPw4hfeNuYhL6t7iUn6a9Zr0=", 0);
		int error = 0;
		switch (type) {
		case 1:
			if (needPasswd == true && matchedSendAp == false) {
				error = -20;
			}
			break;
		case 2:
			error = -10;
			break;
		}

		// Only a zero code goes on to tryCreateAp, whose result is returned as is.
		if (error == 0) {
			error = tryCreateAp();
		} else {
			// encode state and role into the error code
			if (needPasswd) {
				error -= 3;
			} else {
				error -= 2;
			}
			if (bUinSender) {
				error -= 100;
			} else {
				error -= 200;
			}
			// Worked example: type 2 with a password, for the sender, gives -10 - 3 - 100 - 1000 =
			// -1113; type 1 with a password, not for the sender, gives -20 - 3 - 200 - 1000 =
			// -1223.
			error -= 1000;
		}
		return error;
	}

	@Override
	public int getErrorCode(boolean bUinSender) {
		CrowdLogCat.getInstance()
			.logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5KeufH64liI1+Fir1LeCjQhlN1T1BkLNGzRqoFkCbjtVIOHHscPxhDU49Qx4bKi59+RwrIdsrYNwfjOw==", 0);
		// Fixed codes for this state, chosen only by whether the uin is the sender.
		int error = bUinSender ? -1142 : -1242;
		return error;
	}

	@Override
	public boolean isIgnoredNetChange(int type) {
		CrowdLogCat.getInstance()
			.logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5KeufH64liI1+Fir1LeCjQhlN1T1BkLNGzRqozpPEvHAw/renICQcPfoTwBxCr1BO4I5IuwhqtYI6VRw==", 0);
		return true;
	}

	@Override
	public String toString() {
		CrowdLogCat.getInstance()
			.logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gH174NS5KeufH64liI1+Fir1LeCjQhlN1T1BkLNGzRqrjgvjE2jb5EvkwWvmYnuq7", 0);
		return "Uin:" + uin + ", Ssid:" + ssid + ", bNeedPasswd:"
				+ needPasswd + ", ShearedKey:" + sharedKey + ", Created:"
				+ created + ", Creating:" + creating;
	}
	
}
