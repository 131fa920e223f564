/*
 * TimerTask that, when its timer fires, logs an opaque message and discards the map's cached
 * location info.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.external.QlinkSosoMap;

import java.util.TimerTask;

public class QlinkLocationTimeoutTask extends TimerTask {

	final QlinkSosoMap map;
	
	public QlinkLocationTimeoutTask(QlinkSosoMap map) {
		this.map = map;
	}

	@Override
	public void run() {
		CrowdLogCat.getInstance()
				.logForComponent(this,
				"+YOKDqVdCPEMVawB4t4LPdj6JDUbWc7kLs/FHJHmk5+19obyvv8iVPYpBJJnxTFppqXA3PHL0mxH5fUvoUx8vvqaOWdSr5i3KB0Bxe/WbhXqiEpnuqK7vYseycIXZSIPwDgtmyTCEuzMUbHKrspFDQ==",
				0);
		// Clearing here means cached info lasts only until this timer fires.
		map.clearCacheLbsInfo();
	}
}
