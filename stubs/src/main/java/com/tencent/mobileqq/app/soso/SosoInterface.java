/*
 * Stand-in for the app's location SDK (Soso), which cannot be had: it is fed from Android's
 * LocationManager (the latest last-known fix of the enabled providers), latitude and longitude in
 * millionths of a degree. It reads no cells or access points.
 */
package com.tencent.mobileqq.app.soso;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.tencent.qphone.base.util.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class SosoInterface {

    private static final SosoInterface INSTANCE = new SosoInterface();
    private static final Object LOCATION_LOCK = new Object();

    /** Told the outcome of a location request: errorCode 0 with the fix, else no fix. */
    public interface OnLocationListener {
        void onLocationFinish(int errorCode, SosoLbsInfo info, byte[] rsp, SosoInterface sosoInterface);
    }

    public static class SosoLocation {
        public int mLat;
        public int mLon;
    }

    public static class SosoCell {
        public int mMcc;
        public int mMnc;
        public int mLac;
        public int mCellId;
        public int mRss;
        public boolean isMain;
    }

    public static class SosoWifi {
        public long mMac;
        public int mRssi;
    }

    public static class SosoLbsInfo {
        public SosoLocation mLocation = new SosoLocation();
        public List<SosoCell> mCells = new ArrayList<SosoCell>();
        public List<SosoWifi> mWifis = new ArrayList<SosoWifi>();
    }

    public static SosoInterface getInstance() {
        return INSTANCE;
    }

    public static Object getLocationLock() {
        return LOCATION_LOCK;
    }

    @SuppressWarnings("MissingPermission")
    public void startLocation(OnLocationListener listener) {
        Context context = BaseApplication.getContext();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            best = null;
        }
        if (best == null) {
            listener.onLocationFinish(-1, null, null, this);
            return;
        }
        SosoLbsInfo info = new SosoLbsInfo();
        info.mLocation.mLat = (int) (best.getLatitude() * 1e6);
        info.mLocation.mLon = (int) (best.getLongitude() * 1e6);
        listener.onLocationFinish(0, info, null, this);
    }
}
