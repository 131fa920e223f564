/*
 * Runnable that logs an opaque message and then starts one location request for the given
 * QlinkSosoMap through the shared SosoInterface.
 */
package unnamed;

import com.tencent.mobileqq.app.soso.SosoInterface;
import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.external.QlinkSosoMap;

public class QlinkLocationRequestTask implements Runnable {

	final QlinkSosoMap map;
	
	public QlinkLocationRequestTask(QlinkSosoMap map) {
		this.map = map;
	}

	@Override
	public void run() {
		CrowdLogCat.getInstance()
				.logForComponent(this,
				"+YOKDqVdCPEMVawB4t4LPdj6JDUbWc7kLs/FHJHmk5+19obyvv8iVJH3OqfEWZn3MfjePqAJ8fGct09JeCcY9AZHCZIjz8EX", 0);
		// The listener comes from the map, so the result goes to whatever the map supplies, not to
		// this task.
		SosoInterface.getInstance().startLocation(QlinkSosoMap.getLocationListener(map));
	}

}
