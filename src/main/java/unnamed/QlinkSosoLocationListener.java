/*
 * Receives the result of a location request. On success, error code 0, it restarts the map's timer
 * and caches a converted copy of the location info. On any outcome it then wakes every thread
 * waiting on the map's wait lock.
 */
package unnamed;

import com.tencent.mobileqq.app.soso.SosoInterface;
import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.external.QlinkSosoMap;
import com.tencent.qlink.util.QlinkAppUtil;

public class QlinkSosoLocationListener implements SosoInterface.OnLocationListener {
	final QlinkSosoMap map;
	
    public QlinkSosoLocationListener(QlinkSosoMap map) {
		this.map = map;
	}

	public void onLocationFinish(int errorCode, SosoInterface.SosoLbsInfo info, byte[] rsp, SosoInterface sosoInterface) {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPdj6JDUbWc7kLs/FHJHmk5+19obyvv8iVMFQZLpX35MTmthus8uphVo+LfLgjRLCkIMbDVgxPsc0u5sb1FcoLN2ni78D8awR/FK/wAzit8ETTIEYnvsOoZ6Jv51+O3R+ybyPwUhSy7RGnivA/P4xVL0=",
                0);
        QlinkAppUtil.Log.info("QlinkSosoMap", QlinkAppUtil.Log.LOG_FLAG, "onLocationFinish");
        if (errorCode == 0) {
        	// Runs only when the request succeeded, so a failed request neither re-arms the timer
        	// nor replaces cached info.
        	map.restartTimer();
            QlinkSosoMap.setCachedLbsInfo(map, QlinkSosoMap.convertSosoLbsInfo(info));
        }

        // Wake up threads waiting for the location result
        synchronized (QlinkSosoMap.getLbsWaitLock(map)) {
            QlinkSosoMap.getLbsWaitLock(map).notifyAll();
        }
    }
}
