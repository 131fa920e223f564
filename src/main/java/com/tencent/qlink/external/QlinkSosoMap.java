/*
 * Supplies location data (cells, GPS position, Wi-Fi access points) as a QlinkLbsInfo built from
 * the SosoInterface location service. getCachedLbsInfo either blocks the caller in
 * fetchSosoLbsData while a request task runs on the main thread, or returns the current cache at
 * once after posting a retry task. The posted tasks and the location listener reach the private
 * cache, wait lock and listener through the static accessors. convertSosoLbsInfo maps a
 * SosoLbsInfo into a QlinkLbsInfo, and restartTimer schedules a one-shot timeout task on a fresh
 * Timer.
 */
package com.tencent.qlink.external;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.app.LBSHandler;
import com.tencent.mobileqq.app.soso.SosoInterface;
import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.data.QlinkLbsInfo;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.ArrayList;
import java.util.Timer;

import unnamed.QlinkLocationRequestTask;
import unnamed.QlinkLocationRetryTask;
import unnamed.QlinkLocationTimeoutTask;
import unnamed.QlinkSosoLocationListener;

/**
 * @描述 跟soso服务相关的功能
 */
public class QlinkSosoMap {

    private static final String TAG = "QlinkSosoMap";

    /**
     * 3 * 60 * 1000 = 180000 ms, the delay restartTimer gives QlinkLocationTimeoutTask.
     */
    private static final int LOCATION_TIMEOUT_MS = 3 * 60 * 1000;

    /**
     * convertSosoLbsInfo writes DEFAULT_ALT and DEFAULT_GPS_TYPE into every result, and
     * DEFAULT_LAT and DEFAULT_LON only when the reported position is exactly 0,0.
     */
    public static final int DEFAULT_ALT = -10000000;
    public static final int DEFAULT_LAT = 900000000;
    public static final int DEFAULT_LON = 900000000;
    public static final int INVALID_MCC = -1;
    public static final int INVALID_MNC = -1;
    public static final int INVALID_LAC = -1;
    public static final int INVALID_CELL_ID = -1;
    public static final int DEFAULT_GPS_TYPE = 0;

    /**
     * Null until set through setCachedLbsInfo and again after clearCacheLbsInfo; getCachedLbsInfo
     * reads it without synchronization.
     */
    private QlinkLbsInfo cachedLbsInfo;
    private Object lbsWaitLock = new Object();
    /**
     * While fetchSosoLbsData waits on lbsWaitLock it still holds lock, so another fetch or
     * updateSosoLbsData blocks until that wait ends.
     */
    private Object lock = new Object();

    private SosoInterface.OnLocationListener locationListener = new QlinkSosoLocationListener(this);

    /**
     * Replaced rather than reused by restartTimer, because a cancelled Timer cannot schedule new
     * tasks.
     */
    Timer timer = new Timer();

    /**
     * These static accessors give code outside this class, such as the posted tasks, access to the
     * private cache, wait lock and listener.
     */
    public static void setCachedLbsInfo(QlinkSosoMap map, QlinkLbsInfo info) {
        map.cachedLbsInfo = info;
    }

    public static Object getLbsWaitLock(QlinkSosoMap map) {
        return map.lbsWaitLock;
    }

    public static SosoInterface.OnLocationListener getLocationListener(QlinkSosoMap map) {
        return map.locationListener;
    }

    /**
     * 主动获取Lbs信息，然后缓存
     */
    private void fetchSosoLbsData() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPdj6JDUbWc7kLs/FHJHmk5+19obyvv8iVJH3OqfEWZn3MfjePqAJ8fGiVWBFKh2E9Q==", 0);
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "getSosoLbsData");
        // The request task is posted before the wait begins. wait(20000) ends early only if
        // lbsWaitLock is notified; otherwise it returns after 20 seconds, and the cache may still
        // be null.
        synchronized (lock) {
            Handler mainLooperHandler = new Handler(Looper.getMainLooper());
            mainLooperHandler.post(new QlinkLocationRequestTask(QlinkSosoMap.this));
            try {
                synchronized (lbsWaitLock) {
                    lbsWaitLock.wait(20 * 1000L);
                }
            } catch (InterruptedException e) {
                // An interrupt stores -11 in LBSHandler.lastErrorCode, and the method returns
                // normally without rethrowing.
                LBSHandler.lastErrorCode = LBSHandler.lastErrorCode = -11;
            }
            return;
        }
    }

    /**
     * Unlike fetchSosoLbsData it does not wait; it posts QlinkLocationRetryTask and returns, so
     * the caller keeps the existing cache.
     */
    private void updateSosoLbsData() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPdj6JDUbWc7kLs/FHJHmk5+19obyvv8iVN+hPl434DQOy/aOdruQuV5zX9b6pRszn54rwPz+MVS9", 0);
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "updateSosoLbsData");
        synchronized (lock) {
            // If lbsWaitLock is null, it is taken from SosoInterface.getLocationLock() before the
            // retry task is posted.
            if (null == lbsWaitLock) {
                lbsWaitLock = SosoInterface.getLocationLock();
            }

            Handler mainLooperHandler = new Handler(Looper.getMainLooper());
            mainLooperHandler.post(new QlinkLocationRetryTask(QlinkSosoMap.this));
        }
    }

    /**
     * Returns null for null input and a new object otherwise. One cell is added per SosoCell; with
     * null or empty mCells the cells list stays as QlinkLbsInfo created it.
     */
    public static QlinkLbsInfo convertSosoLbsInfo(SosoInterface.SosoLbsInfo sosoLbsInfo) {
        QlinkLbsInfo sLbs = null;
        if (sosoLbsInfo == null) {
            QlinkAppUtil.Log.warn(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "LBS:->null");
        } else {
            sLbs = new QlinkLbsInfo();
            if (null == sosoLbsInfo.mCells || sosoLbsInfo.mCells.size() <= 0) {
                QlinkAppUtil.Log.warn(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "LBS:cell->none");
            } else {
                for (SosoInterface.SosoCell cell : sosoLbsInfo.mCells) {
                    QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "LBS:cell ->" + " main:" + cell.isMain + " mMcc:" + cell.mMcc + " mMnc:" + cell.mMnc + " mLac:" + cell.mLac + " mCellId" + cell.mCellId + " mRss" + cell.mRss);
                    QlinkLbsInfo.cell sCell = new QlinkLbsInfo.cell(cell.mMcc, cell.mMnc, cell.mLac, cell.mCellId, cell.mRss, cell.isMain);
                    sLbs.cells.add(sCell);
                }
            }

            // Both coordinates must be zero to count as no fix: mLat 0 with mLon 5 keeps the
            // reported values. mLocation is dereferenced without a null check.
            if (sosoLbsInfo.mLocation.mLat == 0 && sosoLbsInfo.mLocation.mLon == 0) {
                sLbs.gps = new QlinkLbsInfo.Gps(DEFAULT_GPS_TYPE, DEFAULT_LAT, DEFAULT_LON, DEFAULT_ALT);
            } else {
                sLbs.gps = new QlinkLbsInfo.Gps(DEFAULT_GPS_TYPE, sosoLbsInfo.mLocation.mLat, sosoLbsInfo.mLocation.mLon, DEFAULT_ALT);
            }
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "LBS:gps->iGpsType:" + sLbs.gps.type + " iGpsAlt:" + sLbs.gps.alt + " iGpsLat:" + sLbs.gps.lat + " iGpsLon:" + sLbs.gps.lon);

            // wifis is replaced by a new list only when mWifis is non-null, and each RSSI is cast
            // to short.
            if (sosoLbsInfo.mWifis != null) {
                sLbs.wifis = new ArrayList<QlinkLbsInfo.wifi>();
                for (SosoInterface.SosoWifi wifi : sosoLbsInfo.mWifis) {
                    QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "LBS:wifi->mMac:" + QlinkNetworkUtil.macToString(wifi.mMac) + " mRssi:" + wifi.mRssi);
                    QlinkLbsInfo.wifi sWifi = new QlinkLbsInfo.wifi(wifi.mMac, (short) wifi.mRssi);
                    sLbs.wifis.add(sWifi);
                }
            }
        }

        return sLbs;
    }

    /**
     * Cancelling drops any pending timeout, so each call pushes the 180000 ms deadline back.
     */
    public void restartTimer() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPdj6JDUbWc7kLs/FHJHmk5+19obyvv8iVPYpBJJnxTFppqXA3PHL0mxH5fUvoUx8vp4rwPz+MVS9", 0);
        timer.cancel();
        timer = new Timer();
        timer.schedule(new QlinkLocationTimeoutTask(QlinkSosoMap.this), LOCATION_TIMEOUT_MS);

    }

    public void clearCacheLbsInfo() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPdj6JDUbWc7kLs/FHJHmk5+19obyvv8iVLorpsXAVXbRjqBg0rnERvJboQAaVB/b+p4rwPz+MVS9", 0);
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "clearCacheLbsInfo");
        // The next getCachedLbsInfo call then takes the blocking fetch path.
        cachedLbsInfo = null;
    }

    /**
     * 获取Lbs信息
     *
     * @return Lbs信息
     */
    public QlinkLbsInfo getCachedLbsInfo() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPdj6JDUbWc7kLs/FHJHmk5+19obyvv8iVJH3OqfEWZn3xTL73S7pB+EDFerUDY4qoA==", 0);
        // With no cache, the call blocks for up to 20 seconds; if it is made on the main thread,
        // the posted request task cannot run until that wait ends.
        if (null == cachedLbsInfo) {
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "no cacheLbsInfo, so get");
            fetchSosoLbsData();
        } else {
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "has cacheLbsInfo, so return");
            updateSosoLbsData();
        }

        // Returns the field as it stands now, so on the update path the caller gets the old cache,
        // not the retried result.
        return cachedLbsInfo;
    }
}
