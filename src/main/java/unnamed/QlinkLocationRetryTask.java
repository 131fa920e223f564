/*
 * Runnable that behaves like the request task apart from its logged message: it logs, then starts
 * another location request through the shared SosoInterface using the map's listener.
 */
package unnamed;

import com.tencent.mobileqq.app.soso.SosoInterface;
import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.external.QlinkSosoMap;

public class QlinkLocationRetryTask implements Runnable {
	final QlinkSosoMap map;
	
	public QlinkLocationRetryTask(QlinkSosoMap map) {
		this.map = map;
	}

	@Override
	public void run() {
		CrowdLogCat.getInstance()
				.logForComponent(this,
				"+YOKDqVdCPEMVawB4t4LPdj6JDUbWc7kLs/FHJHmk5+19obyvv8iVN+hPl434DQOy/aOdruQuV5zX9b6pRszn4N3kyD49pwj", 0);
		SosoInterface.getInstance().startLocation(QlinkSosoMap.getLocationListener(map));
	}

}
